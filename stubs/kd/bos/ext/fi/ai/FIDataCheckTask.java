/*
 * Stand-in for the ERP platform SDK (not the platform itself): a check the data-check framework runs.
 */
package kd.bos.ext.fi.ai;

public interface FIDataCheckTask {

    boolean execute();
}
