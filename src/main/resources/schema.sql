-- Reference tables read by SmartUtility, with the columns that its queries select.
CREATE TABLE IF NOT EXISTS tpaytype (
	paytype VARCHAR(20) NOT NULL PRIMARY KEY,
	paytypedesc VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS tprog (
	programid VARCHAR(20) NOT NULL PRIMARY KEY,
	product VARCHAR(20),
	progname VARCHAR(100),
	system VARCHAR(20),
	iconfile VARCHAR(100),
	description VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS tzone (
	zoneid VARCHAR(20) NOT NULL PRIMARY KEY,
	zonetname VARCHAR(100),
	zoneename VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS tprovince (
	provincecode VARCHAR(20) NOT NULL PRIMARY KEY,
	provinceename VARCHAR(100),
	provincetname VARCHAR(100),
	zoneid VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS tamphur (
	provincecode VARCHAR(20) NOT NULL,
	amphurcode VARCHAR(20) NOT NULL,
	amphurname VARCHAR(100),
	zoneid VARCHAR(20),
	PRIMARY KEY (provincecode, amphurcode)
);
CREATE TABLE IF NOT EXISTS tdistrict (
	provincecode VARCHAR(20) NOT NULL,
	amphurcode VARCHAR(20) NOT NULL,
	districtcode VARCHAR(20) NOT NULL,
	districtname VARCHAR(100),
	zoneid VARCHAR(20),
	PRIMARY KEY (provincecode, amphurcode, districtcode)
);
CREATE TABLE IF NOT EXISTS tcountry (
	countrycode VARCHAR(20) NOT NULL PRIMARY KEY,
	countryename VARCHAR(100),
	countrytname VARCHAR(100)
);
