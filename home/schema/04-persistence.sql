-- Select queries that the persistence stand-in keeps (com.adventnet.ds.query.util.QueryUtil).
CREATE TABLE IF NOT EXISTS SelectQuery (
    QUERYID BIGSERIAL PRIMARY KEY,
    QUERY TEXT NOT NULL
);
