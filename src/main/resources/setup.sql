-- Creates the database and the user of the default settings (db.url, db.user, db.password in pom.xml).
CREATE DATABASE IF NOT EXISTS fsdev;
CREATE USER IF NOT EXISTS 'fsdev'@'localhost' IDENTIFIED BY 'fsdev';
CREATE USER IF NOT EXISTS 'fsdev'@'127.0.0.1' IDENTIFIED BY 'fsdev';
GRANT ALL ON fsdev.* TO 'fsdev'@'localhost';
GRANT ALL ON fsdev.* TO 'fsdev'@'127.0.0.1';
