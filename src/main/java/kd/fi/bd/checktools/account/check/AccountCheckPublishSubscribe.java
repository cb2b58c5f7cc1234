/*
 * Selects the account checks named by a bitmask and runs them one after another on a shared
 * context. publishCheck tests each AccountCheckType flag against the context's check type value,
 * creates a checker for every set flag in a fixed order, and then calls receiveCheck to run them.
 * All checkers receive the same ControlCheckCtx, so anything one writes to it, such as results or
 * the top org id, is visible to the checkers after it. Checker constructors run during selection,
 * before any check executes.
 */
package kd.fi.bd.checktools.account.check;

import java.util.ArrayList;
import java.util.List;

import kd.fi.bd.checktools.account.check.checkprop.AccountPropChecker;
import kd.fi.bd.checktools.account.check.service.AsstCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.AsstRepeatCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.BizAccountCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.FirstLevelSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.JournalCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.LeafCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.LongNumberCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.RelationIncompleteCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.RepeatAccountCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.UseRangeExcCheckSubscribeServiceImpl;
import kd.fi.bd.checktools.account.check.service.VersionDateCheckSubscribeServiceImpl;

public class AccountCheckPublishSubscribe {

    /**
     * Filled by publishCheck and read by receiveCheck; 10 is only the starting capacity, and the
     * list grows if more of the twelve flags are set.
     */
    private List<ICheckSubscribeService> subscribers = new ArrayList<>(10);

    public void publishCheck(ControlCheckCtx ctx) {
        // Example: with ALL (1887) this adds nine checkers, starting with the version date check
        // and ending with the use range check; BIZ_CHECK, CHECK_PROP and ASST_REPEAT are not
        // added.
        int checkType = ctx.getCheckType().getValue();
        // 业务科目检查
        if (AccountCheckType.BIZ_CHECK.isIn(checkType)) {
            subscribers.add(new BizAccountCheckSubscribeServiceImpl(ctx));
        }
        // 生效日期
        if (AccountCheckType.VERSION_DATE.isIn(checkType)) {
            subscribers.add(new VersionDateCheckSubscribeServiceImpl(ctx));
        }
        // 明细科目检查
        if (AccountCheckType.HIGHER_AND_LOWER_ISLEAF.isIn(checkType)) {
            subscribers.add(new LeafCheckSubscribeServiceImpl(ctx));
        }
        // 长编码检查
        if (AccountCheckType.LONG_NUMBER_NAME.isIn(checkType)) {
            subscribers.add(new LongNumberCheckSubscribeServiceImpl(ctx));
        }
        // 编码名称重复
        if (AccountCheckType.REPEAT.isIn(checkType)) {
            subscribers.add(new RepeatAccountCheckSubscribeServiceImpl(ctx));
        }
        // 缺失上级或下级
        if (AccountCheckType.DEFECT_REL.isIn(checkType)) {
            subscribers.add(new RelationIncompleteCheckSubscribeServiceImpl(ctx));
        }
        // 核算项目检查
        if (AccountCheckType.ASST.isIn(checkType)) {
            subscribers.add(new AsstCheckSubscribeServiceImpl(ctx));
        }
        // 科目属性检查
        if (AccountCheckType.CHECK_PROP.isIn(checkType)) {
            subscribers.add(new AccountPropChecker(ctx));
        }
        // 一级科目创建同步检查
        if (AccountCheckType.CHECK_FIRST_LEVEL_ACC.isIn(checkType)) {
            subscribers.add(new FirstLevelSubscribeServiceImpl(ctx));
        }
        // 登帐、现金等价物对应检查
        if (AccountCheckType.CHECK_JOURNAL.isIn(checkType)) {
            subscribers.add(new JournalCheckSubscribeServiceImpl(ctx));
        }
        // 科目可用范围重复检查
        if (AccountCheckType.CHECK_USERANGE_EXC.isIn(checkType)) {
            subscribers.add(new UseRangeExcCheckSubscribeServiceImpl(ctx));
        }
        // 核算项目重复检查
        if (AccountCheckType.ASST_REPEAT.isIn(checkType)) {
            subscribers.add(new AsstRepeatCheckSubscribeServiceImpl(ctx));
        }
        // The checks run only after the whole list is built, so every constructor side effect has
        // already happened.
        receiveCheck();
    }

    private void receiveCheck() {
        for (ICheckSubscribeService subscriber : subscribers) {
            // A false result ends the loop, so later checkers never run; the order of the add
            // calls above decides which checks are skipped.
            boolean isCheckSuccess = subscriber.check();
            if (!isCheckSuccess) {
                return;
            }
        }
    }

}
