#!/bin/sh
# Writes the row count of each table to logs/TableDataCount.html
exec "$(dirname "$0")/tool.sh" com.calvodex.servicedesk.tools.TableDataCount "$@"
