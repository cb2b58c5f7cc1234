-- One account table of org 100; each account from 2001 on is one check's case, the rest are clean.
-- Org 300 is missing from bos_org.
insert into bos_org (id, number, name) values (100, 'HQ', 'Head office'), (200, 'BR', 'Branch');
insert into t_bd_accounttable (fid, fnumber, fname, forgid) values (1, 'T01', 'Standard accounts', 100);
insert into t_bd_account (fid, fmasterid, fnumber, fname, flongnumber, ffullname, forgid, faccounttableid,
    fparentid, flevel, fisleaf, fisjournal, fiscashequivalent, faccounttypeid, fbegindate, fenddate) values
    (1, 1, '1001', 'Cash', '1001', 'Cash', 100, 1, 0, 1, '1', '1', '1', 0, '2000-01-01', '2999-12-31'),
    (2, 2, '1002', 'Bank', '1002', 'Bank', 100, 1, 0, 1, '0', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (3, 3, '100201', 'City', '1002_100201', 'Bank_City', 100, 1, 2, 2, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (10, 10, '2001', 'Asst', '2001', 'Asst', 100, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (11, 11, '2002', 'AsstTwice', '2002', 'AsstTwice', 100, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (13, 13, '2004', 'NoChild', '2004', 'NoChild', 100, 1, 0, 1, '0', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (14, 14, '2005', 'LeafParent', '2005', 'LeafParent', 100, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (15, 15, '200501', 'Child', '2005_200501', 'LeafParent_Child', 100, 1, 14, 2, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (16, 16, '2006', 'Long', '2006', 'Bank_Long', 100, 1, 2, 2, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (17, 17, '2007', 'NumberA', '2007', 'NumberA', 100, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (18, 18, '2007', 'NumberB', '2007', 'NumberB', 100, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (19, 19, '2008', 'Same', '2008', 'Same', 100, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (20, 20, '2009', 'Same', '2009', 'Same', 100, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (21, 21, '2010', 'Dates', '2010', 'Dates', 100, 1, 0, 1, '1', '0', '0', 0, '2999-12-31', '2999-12-31'),
    (22, 22, '2011', 'Overlap', '2011', 'Overlap', 100, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (23, 22, '2011', 'Overlap', '2011', 'Overlap', 100, 1, 0, 1, '1', '0', '0', 0, '2020-01-01', '2021-01-01'),
    (24, 24, '100202', 'Prop', '1002_100202', 'Bank_Prop', 100, 1, 2, 2, '1', '0', '0', 5, '2000-01-01', '2999-12-31'),
    (25, 25, '2012', 'Branch', '2012', 'Branch', 200, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31'),
    (26, 26, '2013', 'Journal', '2013', 'Journal', 100, 1, 0, 1, '1', '1', '0', 0, '2000-01-01', '2999-12-31'),
    (27, 27, '2014', 'NoOrg', '2014', 'NoOrg', 300, 1, 0, 1, '1', '0', '0', 0, '2000-01-01', '2999-12-31');
insert into t_bd_asstacttype (fid, fnumber, fname) values (1, 'customer', 'Customer');
insert into t_bd_accountasst (faccountid, fasstactitemid) values (1, 1), (10, 99), (11, 1), (11, 1);
insert into t_gl_voucherentry (fid, faccountid) values (1, 1), (2, 2);
insert into t_bd_accountusereg (fdataid, fuseorgid) values (1, 100), (17, 100), (18, 100), (3, 200);
