-- Task engine: schedules, task templates and scheduled task instances, as
-- AdminUtil, CalendarScheduler and ReportRequestScheduler write them; the job queue tables.
CREATE TABLE IF NOT EXISTS Schedule (
  SCHEDULE_ID BIGSERIAL PRIMARY KEY,
  SCHEDULE_NAME VARCHAR(250) NOT NULL UNIQUE
);
CREATE TABLE IF NOT EXISTS Periodic (
  SCHEDULE_ID BIGINT PRIMARY KEY REFERENCES Schedule(SCHEDULE_ID) ON DELETE CASCADE,
  START_DATE TIMESTAMP,
  TIME_PERIOD BIGINT NOT NULL,
  UNIT_OF_TIME VARCHAR(20) NOT NULL
);
CREATE TABLE IF NOT EXISTS Calendar (
  SCHEDULE_ID BIGINT PRIMARY KEY REFERENCES Schedule(SCHEDULE_ID) ON DELETE CASCADE,
  REPEAT_FREQUENCY VARCHAR(20) NOT NULL,
  TIME_OF_DAY BIGINT NOT NULL,
  UNIT_OF_TIME VARCHAR(20),
  DAY_OF_WEEK INTEGER,
  DATE_OF_MONTH INTEGER,
  MONTH_OF_YEAR INTEGER,
  YEAR_OF_DECADE INTEGER,
  USE_DATE_IN_REVERSE BOOLEAN DEFAULT FALSE
);
CREATE TABLE IF NOT EXISTS Composite (
  SCHEDULE_ID BIGINT PRIMARY KEY REFERENCES Schedule(SCHEDULE_ID) ON DELETE CASCADE,
  SUB_SCHEDULE_ID1 BIGINT NOT NULL REFERENCES Schedule(SCHEDULE_ID) ON DELETE CASCADE,
  OPERATOR VARCHAR(20) NOT NULL,
  SUB_SCHEDULE_ID2 BIGINT NOT NULL REFERENCES Schedule(SCHEDULE_ID) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS TaskEngine_Task (
  TASK_ID BIGSERIAL PRIMARY KEY,
  TASK_NAME VARCHAR(250) NOT NULL UNIQUE,
  CLASS_NAME VARCHAR(250) NOT NULL
);
-- ADMIN_STATUS 3 enabled, 4 disabled; SCHEDULE_TIME the next run, EXECUTION_START_TIME the last start.
CREATE TABLE IF NOT EXISTS Task_Input (
  INSTANCE_ID BIGSERIAL PRIMARY KEY,
  TASK_ID BIGINT NOT NULL REFERENCES TaskEngine_Task(TASK_ID) ON DELETE CASCADE,
  SCHEDULE_ID BIGINT REFERENCES Schedule(SCHEDULE_ID) ON DELETE CASCADE,
  ADMIN_STATUS INTEGER NOT NULL DEFAULT 3,
  SCHEDULE_TIME TIMESTAMP,
  EXECUTION_START_TIME TIMESTAMP,
  EXECUTION_FINISH_TIME TIMESTAMP,
  TRANSACTION_TIME INTEGER,
  POOL_NAME VARCHAR(100)
);
-- The scheduled tasks with their transaction time, read by the support file's schedule list (ScheduleStatistics).
CREATE OR REPLACE VIEW Scheduled_Task AS
  SELECT SCHEDULE_ID, TRANSACTION_TIME FROM Task_Input WHERE SCHEDULE_ID IS NOT NULL;
-- A report schedule's row goes with its task instance when the scheduler deletes the schedule.
ALTER TABLE ReportScheduleTask ADD FOREIGN KEY (INSTANCE_ID) REFERENCES Task_Input(INSTANCE_ID) ON DELETE CASCADE;

-- Task templates whose task classes are in the program.
INSERT INTO TaskEngine_Task (TASK_NAME, CLASS_NAME) VALUES
  ('ScheduledReportTemplate', 'com.adventnet.servicedesk.report.task.ScheduledReportTask'),
  ('LicenseExpireTemplate', 'com.adventnet.servicedesk.task.LicenseExpireTask'),
  ('FlushCacheStatisticsTemplate', 'com.calvodex.servicedesk.task.FlushCacheStatistics'),
  ('FlushRecentItemsTemplate', 'com.calvodex.servicedesk.task.FlushRecentItems'),
  ('StoreActionTemplate', 'com.calvodex.servicedesk.task.StoreActionTask'),
  ('StoreLoginCountTemplate', 'com.calvodex.servicedesk.task.StoreLoginCountTask'),
  ('StoreMobileLoginCountTemplate', 'com.calvodex.servicedesk.task.StoreMobileLoginCountTask'),
  ('PerformanceMonitoringTemplate', 'com.calvodex.servicedesk.perf.task.PerformanceMonitoringTask'),
  ('ZRScheduleDataUploaderTemplate', 'com.calvodex.zrmeinteg.sync.ZRScheduleDataUploader'),
  ('ZRDataUploadLogReaderTemplate', 'com.calvodex.zrmeinteg.sync.ZRDataUploadLogReader'),
  ('ZRCleanUpScheduleTemplate', 'com.calvodex.zrmeinteg.sync.ZRCleanUpSchedule')
ON CONFLICT DO NOTHING;

-- The program's periodic tasks: one schedule each, run from server start.
INSERT INTO Schedule (SCHEDULE_NAME) VALUES
  ('LicenseExpireSchedule'), ('FlushCacheStatisticsSchedule'), ('FlushRecentItemsSchedule'),
  ('StoreActionSchedule'), ('StoreLoginCountSchedule'), ('StoreMobileLoginCountSchedule'),
  ('PerformanceMonitoringSchedule')
ON CONFLICT DO NOTHING;
INSERT INTO Periodic (SCHEDULE_ID, TIME_PERIOD, UNIT_OF_TIME)
  SELECT s.SCHEDULE_ID, v.period, v.unit FROM Schedule s JOIN (VALUES
    ('LicenseExpireSchedule', 24, 'hours'),
    ('FlushCacheStatisticsSchedule', 30, 'minutes'),
    ('FlushRecentItemsSchedule', 5, 'minutes'),
    ('StoreActionSchedule', 1, 'hours'),
    ('StoreLoginCountSchedule', 1, 'hours'),
    ('StoreMobileLoginCountSchedule', 1, 'hours'),
    ('PerformanceMonitoringSchedule', 5, 'minutes')) AS v(name, period, unit) ON s.SCHEDULE_NAME = v.name
ON CONFLICT DO NOTHING;
INSERT INTO Task_Input (TASK_ID, SCHEDULE_ID, ADMIN_STATUS, TRANSACTION_TIME, POOL_NAME)
  SELECT t.TASK_ID, s.SCHEDULE_ID, 3, v.timeout, v.pool FROM (VALUES
    ('LicenseExpireTemplate', 'LicenseExpireSchedule', 0, 'CommonActivities'),
    ('FlushCacheStatisticsTemplate', 'FlushCacheStatisticsSchedule', 0, 'CommonActivities'),
    ('FlushRecentItemsTemplate', 'FlushRecentItemsSchedule', 0, 'CommonActivities'),
    ('StoreActionTemplate', 'StoreActionSchedule', 0, 'CommonActivities'),
    ('StoreLoginCountTemplate', 'StoreLoginCountSchedule', 0, 'CommonActivities'),
    ('StoreMobileLoginCountTemplate', 'StoreMobileLoginCountSchedule', 0, 'CommonActivities'),
    ('PerformanceMonitoringTemplate', 'PerformanceMonitoringSchedule', -1, 'ServiceDeskCommon')) AS v(task, sched, timeout, pool)
  JOIN TaskEngine_Task t ON t.TASK_NAME = v.task JOIN Schedule s ON s.SCHEDULE_NAME = v.sched
  WHERE NOT EXISTS (SELECT 1 FROM Task_Input ti WHERE ti.TASK_ID = t.TASK_ID AND ti.SCHEDULE_ID = s.SCHEDULE_ID);

-- The job queue (com.calvodex.jobscheduler).
CREATE TABLE IF NOT EXISTS JobStatusDefinition (
  STATUSID BIGSERIAL PRIMARY KEY,
  STATUSNAME VARCHAR(50) NOT NULL UNIQUE
);
CREATE TABLE IF NOT EXISTS JobModuleToExecutor (
  MODULEID BIGSERIAL PRIMARY KEY,
  MODULENAME VARCHAR(100) NOT NULL UNIQUE,
  EXECUTORCLASS VARCHAR(250) NOT NULL,
  TIMEOUTINSECONDS INTEGER
);
CREATE TABLE IF NOT EXISTS JobDetails (
  JOBID BIGSERIAL PRIMARY KEY,
  MODULEID BIGINT NOT NULL REFERENCES JobModuleToExecutor(MODULEID) ON DELETE CASCADE,
  STATUSID BIGINT NOT NULL REFERENCES JobStatusDefinition(STATUSID),
  UPDATEDTIME BIGINT,
  INPUTJSON TEXT
);
CREATE TABLE IF NOT EXISTS JobSchedulerConfig (
  CONFIGID BIGSERIAL PRIMARY KEY,
  NAME VARCHAR(100) NOT NULL UNIQUE,
  VALUE VARCHAR(50) NOT NULL
);
INSERT INTO JobStatusDefinition (STATUSNAME) VALUES ('IN_QUEUE'), ('TO_QUEUE'), ('IN_PROGRESS') ON CONFLICT DO NOTHING;
-- JobSchedulerUtil reads only the keys present here, so every key it uses has a row.
INSERT INTO JobSchedulerConfig (NAME, VALUE) VALUES
  ('JOB_INFO_QUEUE_SIZE', '300'), ('RUNNABLE_JOB_QUEUE_SIZE', '100'), ('THREAD_KEEP_ALIVE_TIME_IN_MS', '30000'),
  ('CORE_THREAD_POOL_SIZE', '5'), ('MAX_THREAD_POOL_SIZE', '8'), ('JOB_INFO_QUEUE_THRESHOLD_PERCENTAGE_TO_REFILL', '70'),
  ('JOB_REFILL_INTERVAL_IN_MS', '20000'), ('EXECUTOR_THREAD_TIMEOUT_IN_SECONDS', '600'),
  ('SDP_EXECUTOR_THREAD_TIMEOUT_IN_SECONDS', '300')
ON CONFLICT DO NOTHING;

-- PerformanceMonitoringTask's limits: CPU usage in percent, remaining Java memory in MB (a missing
-- value counts as 0).
INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES
  ('PerformanceMonitor', 'CPULimit', '90'), ('PerformanceMonitor', 'FreeMemoryLimit', '20')
ON CONFLICT DO NOTHING;

-- Mobile login counts (MobileCountUtil, stored by StoreMobileLoginCountTask): one zero row per
-- device type is added for each new month.
CREATE TABLE IF NOT EXISTS MobileDeviceType (MOBILEDEVICEID BIGSERIAL PRIMARY KEY);
ALTER TABLE MobileDeviceType ADD COLUMN IF NOT EXISTS MOBILEDEVICE VARCHAR(100) UNIQUE;
ALTER TABLE MobileDeviceType ADD COLUMN IF NOT EXISTS MATCHSTRING VARCHAR(100);
CREATE TABLE IF NOT EXISTS MobileLoginCount (COUNTID BIGSERIAL PRIMARY KEY);
ALTER TABLE MobileLoginCount ADD COLUMN IF NOT EXISTS YEAR INTEGER;
ALTER TABLE MobileLoginCount ADD COLUMN IF NOT EXISTS MONTH VARCHAR(20);
ALTER TABLE MobileLoginCount ADD COLUMN IF NOT EXISTS MOBILEDEVICEID BIGINT;
ALTER TABLE MobileLoginCount ADD COLUMN IF NOT EXISTS TECHCOUNT BIGINT;
ALTER TABLE MobileLoginCount ADD COLUMN IF NOT EXISTS REQUESTERCOUNT BIGINT;
INSERT INTO MobileDeviceType (MOBILEDEVICE, MATCHSTRING) VALUES
  ('iPhone', 'iPhone'), ('iPad', 'iPad'), ('Android', 'Android'), ('Windows Phone', 'Windows Phone'), ('BlackBerry', 'BlackBerry')
ON CONFLICT DO NOTHING;

-- The schedules that AdminUtil's ZR calls start and resume (AdminUtil.getExistingSchedule reads
-- their Periodic rows); their tasks are scheduled only when the ZR integration starts them.
INSERT INTO Schedule (SCHEDULE_NAME) VALUES ('ZRScheduleDataUploader'), ('ZRDataUploadLogReader'), ('ZRCleanUpSchedule')
ON CONFLICT DO NOTHING;
INSERT INTO Periodic (SCHEDULE_ID, TIME_PERIOD, UNIT_OF_TIME)
  SELECT s.SCHEDULE_ID, v.period, v.unit FROM Schedule s JOIN (VALUES
    ('ZRScheduleDataUploader', 1, 'days'), ('ZRDataUploadLogReader', 10, 'minutes'), ('ZRCleanUpSchedule', 1, 'days')) AS v(name, period, unit)
    ON s.SCHEDULE_NAME = v.name
ON CONFLICT DO NOTHING;
