/*
 * Stand-in for the ERP platform SDK (not the platform itself): runs the plug-in's SQL over JDBC
 * on an embedded H2 database, whose URL comes from the system property kd.bos.db.url. On first
 * use it creates the platform's own tables: organizations, code rule entries and data-check
 * results.
 */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;

public class DB {

    private static final Map<String, Connection> CONNECTIONS = new HashMap<>();

    private static final String[] PLATFORM_TABLES = {
        "create table if not exists bos_org (id bigint primary key, number varchar(50), name varchar(100))",
        "create table if not exists t_stub_coderuleentry (fentity varchar(50), fvisible boolean,"
            + " fattributetype varchar(30), fvalueattribute varchar(50))",
        "create table if not exists t_stub_datacheckresult (fchecknumber varchar(50), fappid varchar(30),"
            + " fpassed boolean, fdesc varchar(500), ftaskname varchar(100))"};

    private static synchronized Connection connection() throws SQLException {
        String url = System.getProperty("kd.bos.db.url", "jdbc:h2:mem:fi;DB_CLOSE_DELAY=-1");
        Connection connection = CONNECTIONS.get(url);
        if (connection == null) {
            connection = DriverManager.getConnection(url);
            try (Statement statement = connection.createStatement()) {
                for (String ddl : PLATFORM_TABLES) {
                    statement.execute(ddl);
                }
            }
            CONNECTIONS.put(url, connection);
        }
        return connection;
    }

    private static PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        PreparedStatement statement = connection().prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            Object param = params[i] instanceof Character ? params[i].toString() : params[i];
            statement.setObject(i + 1, param);
        }
        return statement;
    }

    /**
     * algoKey and route are ignored, so every query runs on the one H2 connection kept for
     * kd.bos.db.url. The platform runs a query on the database its route names.
     */
    public static DataSet queryDataSet(String algoKey, DBRoute route, SqlBuilder sqlBuilder) {
        return query(sqlBuilder.getSql(), sqlBuilder.getParams().toArray());
    }

    /**
     * Runs a query and reads all its rows, so the result needs no open cursor.
     */
    public static DataSet query(String sql, Object[] params) {
        try (PreparedStatement statement = prepare(sql, params); ResultSet resultSet = statement.executeQuery()) {
            ResultSetMetaData meta = resultSet.getMetaData();
            List<Row> rows = new ArrayList<>();
            while (resultSet.next()) {
                Row row = new Row();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.set(meta.getColumnLabel(i), resultSet.getObject(i));
                }
                rows.add(row);
            }
            return new DataSet(rows);
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    /**
     * route is ignored here as well, unlike on the platform.
     */
    public static boolean execute(DBRoute route, String sql, Object[] params) {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }
}
