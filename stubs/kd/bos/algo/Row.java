/*
 * Stand-in for the ERP platform SDK (not the platform itself): one row of a DataSet, read by column name.
 */
package kd.bos.algo;

import kd.bos.dataentity.entity.DynamicObject;

public class Row extends DynamicObject {
}
