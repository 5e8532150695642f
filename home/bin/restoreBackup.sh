#!/bin/sh
# Restores a backup: restoreBackup.sh <backup file> C
exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.tools.RestoreSDBackup "$@"
