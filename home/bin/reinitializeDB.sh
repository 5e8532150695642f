#!/bin/sh
# Empties the database and lays the schema and seed anew, after a Y/N prompt
exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.tools.ReinitializeDBServer "$@"
