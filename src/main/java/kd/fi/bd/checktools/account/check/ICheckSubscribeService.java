/*
 * One account check, run by AccountCheckPublishSubscribe on the shared context.
 */
package kd.fi.bd.checktools.account.check;

public interface ICheckSubscribeService {

    /**
     * 执行检查
     *
     * @return false 时不再执行后续检查
     */
    boolean check();
}
