#!/bin/sh
# Adds the keys of mapping/newprops/ApplicationResources*.properties to the language files
exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.utils.I18NProps "$@"
