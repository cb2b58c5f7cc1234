/*
 * Does the host platform's part for a try of this plug-in: sets the request context, loads the
 * schema and a data file into the stand-in database, then runs the scheduled and data-check
 * account check (check), the checks of one flag on every account table (check FLAG), or the
 * voucher ORDER BY enhancer (order ORDERBY ...; switches set with -D).
 */
package kd.fi.bd.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlBuilder;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bd.checktools.account.CheckTask;
import kd.fi.bd.checktools.account.check.AccountCheckType;
import kd.fi.bd.checktools.account.check.CheckHandle;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;
import kd.fi.bd.service.balance.OrderEnhanceParam;
import kd.fi.bd.service.balance.VoucherOrderbyEnhancer;

public class CheckExample {

    /**
     * Printed for any argument error, then main returns without loading anything; bracketed words
     * are optional.
     */
    private static final String USAGE = "usage: <datafile> check [FLAG]"
        + " | <datafile> order ORDERBY [default] [entries] [voucherfilter] [org=ID[,ID]] [period=ID[,ID]] [bookeddate]";

    /**
     * The same route the checks write through, so print reads the rows they stored.
     */
    private static final DBRoute DB_ROUTE = DBRoute.of("fi");

    /**
     * Any IllegalArgumentException during parsing prints USAGE, including an unknown flag name
     * from AccountCheckType.valueOf, a bad id from Long.valueOf (NumberFormatException is a
     * subclass) and an unknown word from orderParam.
     */
    public static void main(String[] args) {
        AccountCheckType flag = null;
        OrderEnhanceParam orderParam = null;
        try {
            // The data file must exist as a regular file before load runs it as a script.
            if (args.length < 2 || !Files.isRegularFile(Path.of(args[0]))) {
                throw new IllegalArgumentException();
            }
            // "order" needs at least the ORDERBY word, and "check" takes at most one flag:
            // "data.sql check A B" has four arguments and prints usage.
            if ("order".equals(args[1]) && args.length > 2) {
                orderParam = orderParam(args);
            } else if ("check".equals(args[1]) && args.length < 4) {
                // A null flag selects the scheduled and data-check run below.
                flag = args.length == 3 ? AccountCheckType.valueOf(args[2]) : null;
            } else {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException e) {
            System.out.println(USAGE);
            return;
        }
        // Runs only after parsing succeeded; it also sets the RequestContext that the check task
        // reads with RequestContext.get().
        load(args[0]);
        if (orderParam != null) {
            // The order mode prints only the enhancer's result and skips the checks and the result
            // table.
            System.out.println("order by: " + VoucherOrderbyEnhancer.enhanceOrderby(orderParam));
            return;
        }
        if (flag == null) {
            // The scheduled run goes first, then the data check, whose boolean is printed before
            // the stub result table.
            new CheckTask().execute(RequestContext.get(), new HashMap<>());
            System.out.println("data check passed: " + new CheckTask().execute());
            print("t_stub_datacheckresult", "fchecknumber,fpassed,fdesc");
        } else {
            // Loads every account table with no filter and runs one CheckHandle per table with a
            // null view; each handle replaces only its own table's rows, so the rows of other
            // tables stay.
            for (DynamicObject tableObj : BusinessDataServiceHelper.load("bd_accounttable", "id", null)) {
                new CheckHandle(new ControlCheckCtx(null, tableObj.getLong("id"), flag)).handle();
            }
        }
        // Both check modes end by printing the stored account check results.
        print("t_bd_accountcheckrs", "faccounttableid,forgid,forgname,faccountnumber,ftype,fdesc");
    }

    /**
     * Sets the current tenant and runs the schema and the data file on the stand-in database.
     */
    public static void load(String dataFile) {
        // The tenant is set before the scripts run and before any check reads the current context.
        RequestContext.set(new RequestContext("example", "Example tenant"));
        DB.execute(DB_ROUTE, "runscript from 'classpath:/kd/fi/bd/schema.sql'", null);
        // The schema runs first so the data file runs on its tables; the file path goes in as a
        // bound parameter.
        DB.execute(DB_ROUTE, "runscript from ?", new Object[] {dataFile});
    }

    private static OrderEnhanceParam orderParam(String[] args) {
        // Words after ORDERBY (args[2]); with only three arguments the list is empty, so every
        // switch is false and there are no filters.
        List<String> words = Arrays.asList(args).subList(3, args.length);
        List<QFilter> filters = new ArrayList<>();
        for (String word : words) {
            // "org=1,2" splits into ["org","1,2"] and becomes an "in" filter on [1, 2]; "org="
            // splits into one part and falls through to the error branch.
            String[] pair = word.split("=");
            if ("bookeddate".equals(word)) {
                filters.add(new QFilter("bookeddate", ">=", java.sql.Date.valueOf("2026-01-01")));
            } else if (pair.length == 2 && pair[0].matches("org|period")) {
                filters.add(new QFilter(pair[0], "in", Arrays.stream(pair[1].split(",")).map(Long::valueOf).toList()));
            } else if (!word.matches("default|entries|voucherfilter")) {
                throw new IllegalArgumentException(word);
            }
        }
        // Each switch is set by its presence alone, so repeating a word changes nothing.
        return new OrderEnhanceParam(args[2], words.contains("default"), words.contains("entries"),
            words.contains("voucherfilter"), filters.toArray(new QFilter[0]));
    }

    /**
     * The comma list serves both as the select list and as the keys for getString, so it must hold
     * plain column names; the table and column text is joined into the SQL as given.
     */
    private static void print(String table, String columns) {
        System.out.println(table + ": " + columns);
        SqlBuilder sql = new SqlBuilder().append("select " + columns + " from " + table);
        try (DataSet dataSet = DB.queryDataSet("CheckExample", DB_ROUTE, sql)) {
            for (Row row : dataSet) {
                List<String> values = new ArrayList<>();
                for (String column : columns.split(",")) {
                    values.add(row.getString(column));
                }
                System.out.println("  " + String.join(" | ", values));
            }
        }
    }
}
