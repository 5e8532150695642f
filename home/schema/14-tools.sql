-- Command-line tools: the table catalogue that TableDataCount and RestoreSDBackup read
-- (TableDetails, ColumnDetails), the dynamic tables list, and the GlobalConfig rows the restore sets.
CREATE TABLE IF NOT EXISTS TableDetails (
    TABLE_ID BIGSERIAL PRIMARY KEY,
    TABLE_NAME VARCHAR(255) NOT NULL UNIQUE,
    CREATETABLE BOOLEAN NOT NULL DEFAULT true,
    TABLE_ORDER INTEGER
);
CREATE TABLE IF NOT EXISTS ColumnDetails (
    COLUMN_ID BIGSERIAL PRIMARY KEY,
    TABLE_ID BIGINT NOT NULL REFERENCES TableDetails (TABLE_ID) ON DELETE CASCADE,
    COLUMN_NAME VARCHAR(255) NOT NULL,
    DATA_TYPE VARCHAR(50),
    UNIQUE (TABLE_ID, COLUMN_NAME)
);
CREATE TABLE IF NOT EXISTS DynamicTables (
    DYNAMIC_TABLE_ID BIGSERIAL PRIMARY KEY,
    TABLENAME VARCHAR(255) NOT NULL UNIQUE,
    MODULE VARCHAR(100),
    CHAR_COLS INTEGER,
    NUM_COLS INTEGER,
    DATE_COLS INTEGER,
    DEC_COLS INTEGER,
    HELPDESKID BIGINT
);
-- The additional-field tables of requests, service requests and projects, which the restore drops and lays anew
-- from their definitions (the fields themselves are added as columns by whoever configures them).
CREATE TABLE IF NOT EXISTS WorkOrder_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS SWorkOrder_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS Arc_WorkOrder_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS WorkOrder_Multi_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS SWorkOrder_Multi_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS Arc_WorkOrder_Multi_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS ServiceCatalog_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS SServiceCatalog_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS Arc_ServiceCatalog_Fields (WORKORDERID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS Project_Fields (PROJECTID BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS ProjectTemplate_Fields (TEMPLATEID BIGINT PRIMARY KEY);
INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('BUILDTYPE', 'ISPRODUCTION', 'true')
    ON CONFLICT DO NOTHING;
INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('POSTGRESQLDB', 'FUNCTIONS', 'true')
    ON CONFLICT DO NOTHING;
-- Every table laid so far is listed in the catalogue with its columns, each table ordered after the tables its
-- foreign keys point to (the restore empties them in reverse order). The catalogue's own tables keep the names the
-- tools give them.
INSERT INTO TableDetails (TABLE_NAME, CREATETABLE, TABLE_ORDER)
    WITH RECURSIVE
    tabs AS (SELECT c.oid, c.relname::text AS name FROM pg_class c
             WHERE c.relnamespace = current_schema()::regnamespace AND c.relkind IN ('r', 'p')),
    fks AS (SELECT conrelid AS child, confrelid AS parent FROM pg_constraint WHERE contype = 'f' AND conrelid <> confrelid),
    lvl AS (SELECT oid, 0 AS depth FROM tabs
            UNION ALL
            SELECT fks.child, lvl.depth + 1 FROM lvl JOIN fks ON fks.parent = lvl.oid WHERE lvl.depth < 40)
    SELECT CASE tabs.name WHEN 'tabledetails' THEN 'TableDetails' WHEN 'columndetails' THEN 'ColumnDetails'
           WHEN 'dynamictables' THEN 'DynamicTables' ELSE tabs.name END, true, (SELECT count(*) FROM TableDetails) + row_number() OVER (ORDER BY max(lvl.depth), tabs.name)
    FROM tabs JOIN lvl ON lvl.oid = tabs.oid
    GROUP BY tabs.name
    ON CONFLICT DO NOTHING;
INSERT INTO ColumnDetails (TABLE_ID, COLUMN_NAME, DATA_TYPE)
    SELECT d.TABLE_ID, c.column_name, upper(c.data_type)
    FROM TableDetails d JOIN information_schema.columns c
        ON c.table_schema = current_schema() AND c.table_name = lower(d.TABLE_NAME)
    ON CONFLICT DO NOTHING;
