-- Sample data for the example: two organizations, one account table of the head office, and a
-- handful of accounts. One finding: bank deposit 100201 is kept in the journal but not marked as
-- a cash equivalent.
insert into bos_org (id, number, name) values (100, 'HQ', 'Head office'), (200, 'BR', 'Branch');
insert into t_bd_accounttable (fid, fnumber, fname, forgid) values (1, 'T01', 'Standard accounts', 100);
insert into t_bd_account (fid, fmasterid, fnumber, fname, flongnumber, ffullname, forgid, faccounttableid,
    fparentid, flevel, fisleaf, fisjournal, fiscashequivalent) values
    (1, 1, '1001', 'Cash', '1001', 'Cash', 100, 1, 0, 1, '1', '1', '1'),
    (2, 2, '1002', 'Bank', '1002', 'Bank', 100, 1, 0, 1, '0', '0', '0'),
    (3, 3, '100201', 'City bank', '1002_100201', 'Bank_City bank', 100, 1, 2, 2, '1', '1', '0'),
    (4, 4, '1122', 'Receivables', '1122', 'Receivables', 100, 1, 0, 1, '1', '0', '0');
insert into t_bd_accountusereg (fdataid, fuseorgid) values (1, 100), (2, 100), (3, 100), (4, 100),
    (1, 200), (2, 200), (3, 200), (4, 200);
