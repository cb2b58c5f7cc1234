/*
 * Stand-in for the ERP platform SDK (not the platform itself): names the database a query runs on; the
 * stand-in has one database, so the name is only kept.
 */
package kd.bos.db;

public class DBRoute {

    private final String name;

    private DBRoute(String name) {
        this.name = name;
    }

    public static DBRoute of(String name) {
        return new DBRoute(name);
    }
}
