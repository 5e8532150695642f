-- Integrations: the ZR reporting service's configuration, recorder and share tables.

CREATE TABLE IF NOT EXISTS ZohoReportsConfiguration (
  ID BIGSERIAL PRIMARY KEY,
  CATEGORY VARCHAR(100),
  PARAM_NAME VARCHAR(100) NOT NULL UNIQUE,
  PARAM_VALUE TEXT,
  HELPDESKID BIGINT
);
-- The configuration is read and written by PARAM_NAME; every name the code reads has a row.
-- The account, key, server and database rows stay empty until the administrator saves them.
-- CreatedByService and the log key are the code's own hidden values: no value is supplied.
INSERT INTO ZohoReportsConfiguration (CATEGORY, PARAM_NAME, PARAM_VALUE) VALUES
  ('UserInfo', 'EmailID', NULL), ('UserInfo', 'ATKey', NULL),
  ('ServerInfo', 'URL', NULL), ('ServerInfo', 'ACCOUNTSURL', NULL), ('ServerInfo', 'ZROP', 'false'),
  ('ServerInfo', 'USEPROXY', 'false'),
  ('UserDBInfo', 'DBID', NULL),
  ('TemplateInfo', 'TPLT_EmailID', NULL), ('TemplateInfo', 'TPLT_DBKey', NULL),
  ('TemplateInfo', 'CreatedByService', NULL),
  ('ErrorLogInfo', 'ZRLog_ATKey', NULL),
  ('SyncInfo', 'FromDate', '0'), ('SyncInfo', 'RegularSyncRecords', '10000'),
  ('SyncInfo', 'HugeDataMonthLimit', '12'), ('SyncInfo', 'ReAttempt_Minutes', '5'), ('SyncInfo', 'Minutes', '60'),
  ('ZROPInfo', 'APLUSVersion', NULL), ('ZROPInfo', 'APLUSCompactVersion', NULL),
  ('Upgrade', 'InitialSync', 'false'),
  ('UserScheduleUploadInfo', 'EveryDay', NULL),
  ('RetentionPolicy', 'EveryMonth', NULL),
  ('RecordingFW', 'RecordingFW_Status', 'true')
ON CONFLICT DO NOTHING;

-- The proxy the report client goes through (the proxy settings screen writes it).
CREATE TABLE IF NOT EXISTS NetworkProxyDetails (ID BIGSERIAL PRIMARY KEY);
ALTER TABLE NetworkProxyDetails ADD COLUMN IF NOT EXISTS HOST VARCHAR(250);
ALTER TABLE NetworkProxyDetails ADD COLUMN IF NOT EXISTS PORT VARCHAR(50);
ALTER TABLE NetworkProxyDetails ADD COLUMN IF NOT EXISTS USERNAME VARCHAR(250);
ALTER TABLE NetworkProxyDetails ADD COLUMN IF NOT EXISTS PASSWORD VARCHAR(500);

CREATE TABLE IF NOT EXISTS ZRDynamicValuesInfo (
  ID BIGSERIAL PRIMARY KEY,
  CATEGORY VARCHAR(100),
  PARAM_NAME VARCHAR(100),
  PARAM_VALUE TEXT,
  HELPDESKID BIGINT,
  UNIQUE (CATEGORY, PARAM_NAME)
);
INSERT INTO ZRDynamicValuesInfo (CATEGORY, PARAM_NAME, PARAM_VALUE) VALUES
  ('LastSuccessfullySync', 'Time', NULL), ('ZRSync', 'SyncStatus', NULL), ('ZRSync', 'SyncError', NULL),
  ('ZRInitialSync', 'Status', NULL)
ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS ZRSharedUserType (
  USERTYPEID BIGSERIAL PRIMARY KEY,
  NAME VARCHAR(100) NOT NULL UNIQUE
);
INSERT INTO ZRSharedUserType (NAME) VALUES ('DBOwners'), ('Users'), ('DBGroupMembers') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS ZRSharedUsers (
  ID BIGSERIAL PRIMARY KEY,
  EMAILID VARCHAR(250),
  USERID BIGINT,
  USERTYPEID BIGINT REFERENCES ZRSharedUserType(USERTYPEID),
  HELPDESKID BIGINT
);

-- Modules the recorder watches, by name, and the rows it records for the next upload.
CREATE TABLE IF NOT EXISTS DONotificationModule (
  MODULEID BIGSERIAL PRIMARY KEY,
  NAME VARCHAR(250) NOT NULL UNIQUE
);
-- the modules of zreports/sync/conf/ZRMEModules.xml, known before the first modeling writes their upload queries
ALTER TABLE DONotificationModule ADD COLUMN IF NOT EXISTS ISENABLED BOOLEAN DEFAULT true;
INSERT INTO DONotificationModule (NAME) VALUES ('Department'), ('Impact') ON CONFLICT DO NOTHING;
CREATE TABLE IF NOT EXISTS PendingUploadRecords (
  RECORDID BIGSERIAL PRIMARY KEY,
  MODULEID BIGINT,
  PKCOLUMNVALUE BIGINT,
  OPERATIONTIME BIGINT,
  OPERATIONID BIGINT
);
CREATE TABLE IF NOT EXISTS PendingStaticDataRecords (
  ID BIGSERIAL PRIMARY KEY,
  IMPACTMODULEID BIGINT,
  ALIAS_NAME VARCHAR(250),
  PRE_VALUE TEXT,
  NEW_VALUE TEXT,
  REFERTOALIAS1 VARCHAR(250),
  REFERTOVALUE1 TEXT,
  REFERTOALIAS2 VARCHAR(250),
  REFERTOVALUE2 TEXT,
  OPERATIONTIME BIGINT
);

-- Custom scripts of business rules, triggers and menus: the longest run in seconds.
INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('BUSINESS_RULE_SCRIPT', 'MAX_TIMEOUT', '60')
ON CONFLICT DO NOTHING;

-- The schedules of the three report service tasks; their Task_Input rows are added by the program
-- (AdminUtil) when the integration schedules them.
INSERT INTO Schedule (SCHEDULE_NAME) VALUES ('ZRScheduleDataUploader'), ('ZRDataUploadLogReader'), ('ZRCleanUpSchedule')
ON CONFLICT DO NOTHING;
INSERT INTO Periodic (SCHEDULE_ID, TIME_PERIOD, UNIT_OF_TIME)
  SELECT s.SCHEDULE_ID, v.period, v.unit FROM Schedule s JOIN (VALUES
    ('ZRScheduleDataUploader', 12, 'hours'),
    ('ZRDataUploadLogReader', 1, 'minutes'),
    ('ZRCleanUpSchedule', 24, 'hours')) AS v(name, period, unit) ON s.SCHEDULE_NAME = v.name
ON CONFLICT DO NOTHING;

-- Integrated products (ApplicationsUtil): where each one is reached.
CREATE TABLE IF NOT EXISTS Associated_Applications (APP_ID BIGSERIAL PRIMARY KEY);
ALTER TABLE Associated_Applications ADD COLUMN IF NOT EXISTS APPNAME VARCHAR(250);
ALTER TABLE Associated_Applications ADD COLUMN IF NOT EXISTS SERVER VARCHAR(250);
ALTER TABLE Associated_Applications ADD COLUMN IF NOT EXISTS PORT VARCHAR(50);
ALTER TABLE Associated_Applications ADD COLUMN IF NOT EXISTS PROTOCOL VARCHAR(20);
ALTER TABLE Associated_Applications ADD COLUMN IF NOT EXISTS DEFAULTPAGE VARCHAR(1000);
ALTER TABLE Associated_Applications ADD COLUMN IF NOT EXISTS MARKETINGPAGE VARCHAR(1000);
ALTER TABLE Associated_Applications ADD COLUMN IF NOT EXISTS API_KEY VARCHAR(500);

-- The last outcome of HttpClientUtil's connectivity check; it updates the one row.
CREATE TABLE IF NOT EXISTS Connectivity_Status (
  RECORD_ID BIGSERIAL PRIMARY KEY,
  SUCCESS_TIME TIMESTAMP,
  ERROR_TIME TIMESTAMP,
  STATUS VARCHAR(100)
);
INSERT INTO Connectivity_Status (STATUS) SELECT NULL WHERE NOT EXISTS (SELECT 1 FROM Connectivity_Status);
