-- Tables and entity views read by the finance base-data account checks.
-- Flags are '1'/'0' characters; an account's current version ends on 2999-12-31.
create table t_bd_accounttable (fid bigint primary key, fnumber varchar(50), fname varchar(100), forgid bigint);

create table t_bd_account (
    fid bigint primary key,
    fmasterid bigint,
    fnumber varchar(50),
    fname varchar(100),
    flongnumber varchar(255),
    ffullname varchar(255),
    forgid bigint,
    faccounttableid bigint,
    fparentid bigint default 0,
    flevel int default 1,
    fisleaf char(1) default '1',
    fisjournal char(1) default '0',
    fiscashequivalent char(1) default '0',
    fdc char(1) default '1',
    faccounttypeid bigint default 0,
    fbegindate date default date '2000-01-01',
    fenddate date default date '2999-12-31'
);

create table t_bd_accountasst (faccountid bigint, fasstactitemid bigint);

create table t_bd_asstacttype (fid bigint primary key, fnumber varchar(50), fname varchar(100));

create table t_bd_accountusereg (fdataid bigint, fuseorgid bigint);

create table t_bd_accountcheckrs (
    faccounttableid bigint,
    forgid bigint,
    forgname varchar(100),
    faccountnumber varchar(50),
    fresult varchar(20),
    fdesc varchar(500),
    ftype varchar(100)
);

create table t_gl_voucherentry (fid bigint primary key, faccountid bigint);

create view bd_accounttable as select fid id, fnumber number, fname name, forgid org_id from t_bd_accounttable;

create view bd_accountview as select fid id, fmasterid masterid, fnumber number, fname name,
    flongnumber longnumber, forgid org, faccounttableid accounttable_id, fisjournal isjournal,
    fiscashequivalent iscashequivalent, fenddate enddate from t_bd_account;
