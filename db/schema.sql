-- Schema of the school database, in the column orders the code reads by position.
CREATE DATABASE IF NOT EXISTS jalvodex;
USE jalvodex;

CREATE TABLE IF NOT EXISTS t_group (
	c_id INT PRIMARY KEY,
	c_group VARCHAR(20) NOT NULL
);

CREATE TABLE IF NOT EXISTS t_user (
	c_username VARCHAR(100) PRIMARY KEY,
	c_password VARCHAR(100) NOT NULL,
	c_group INT NOT NULL
);

CREATE TABLE IF NOT EXISTS t_student (
	c_id INT AUTO_INCREMENT PRIMARY KEY,
	c_first_name VARCHAR(100),
	c_last_name VARCHAR(100),
	c_cne VARCHAR(100),
	c_date DATE,
	c_class INT,
	c_tel VARCHAR(50),
	c_adress VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_teacher (
	c_id INT AUTO_INCREMENT PRIMARY KEY,
	c_first_name VARCHAR(100),
	c_last_name VARCHAR(100),
	c_pptr VARCHAR(100),
	c_date DATE,
	c_matiere INT,
	c_tel VARCHAR(50),
	c_adress VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_filiere (
	c_id INT AUTO_INCREMENT PRIMARY KEY,
	c_name VARCHAR(50) NOT NULL
);

CREATE TABLE IF NOT EXISTS t_niveau (
	c_id INT AUTO_INCREMENT PRIMARY KEY,
	c_niveau INT NOT NULL,
	c_filiere INT NOT NULL
);

CREATE TABLE IF NOT EXISTS t_class (
	c_id INT AUTO_INCREMENT PRIMARY KEY,
	c_niveau INT NOT NULL,
	c_filiere INT NOT NULL,
	c_class VARCHAR(10) NOT NULL
);

CREATE TABLE IF NOT EXISTS t_matiere (
	c_id INT AUTO_INCREMENT PRIMARY KEY,
	c_name VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS t_affectation (
	c_class INT NOT NULL,
	c_teacher INT NOT NULL
);

CREATE TABLE IF NOT EXISTS t_note (
	c_student INT,
	c_matiere INT,
	c_note FLOAT,
	c_description VARCHAR(255),
	c_date DATE
);

CREATE TABLE IF NOT EXISTS t_absence (
	c_start DATE,
	c_end DATE,
	c_total INT,
	c_just INT,
	c_student INT
);

INSERT IGNORE INTO t_group (c_id, c_group) VALUES
	(1, 'ADMIN'), (2, 'GS'), (3, 'TEACHER'), (4, 'STUDENT'), (5, 'DBADMIN');

-- the database administrator's login
INSERT IGNORE INTO t_user (c_username, c_password, c_group) VALUES ('DBADMIN', 'dbadmin', 5);

-- the account that Config.txt names
CREATE USER IF NOT EXISTS 'jalvodex'@'localhost' IDENTIFIED BY 'jalvodex';
CREATE USER IF NOT EXISTS 'jalvodex'@'127.0.0.1' IDENTIFIED BY 'jalvodex';
GRANT ALL PRIVILEGES ON jalvodex.* TO 'jalvodex'@'localhost';
GRANT ALL PRIVILEGES ON jalvodex.* TO 'jalvodex'@'127.0.0.1';
