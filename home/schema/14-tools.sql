-- Command-line tools (issue 14): the table catalogue that TableDataCount and RestoreSDBackup read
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
INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('BUILDTYPE', 'ISPRODUCTION', 'true')
    ON CONFLICT DO NOTHING;
INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('POSTGRESQLDB', 'FUNCTIONS', 'true')
    ON CONFLICT DO NOTHING;
-- Every table laid so far is listed in the catalogue, in name order, with its columns.
INSERT INTO TableDetails (TABLE_NAME, CREATETABLE, TABLE_ORDER)
    SELECT t.table_name, true, (SELECT count(*) FROM TableDetails) + row_number() OVER (ORDER BY t.table_name)
    FROM information_schema.tables t
    WHERE t.table_schema = current_schema() AND t.table_type = 'BASE TABLE'
    ON CONFLICT DO NOTHING;
INSERT INTO ColumnDetails (TABLE_ID, COLUMN_NAME, DATA_TYPE)
    SELECT d.TABLE_ID, c.column_name, upper(c.data_type)
    FROM TableDetails d JOIN information_schema.columns c
        ON c.table_schema = current_schema() AND c.table_name = d.TABLE_NAME
    ON CONFLICT DO NOTHING;
