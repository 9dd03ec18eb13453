#!/usr/bin/env bash
# Starts the stand-in game's console with Chest DNA on a loader (build first: mvn -B verify).
# Usage: bash run.sh fabric|neoforge|forge [permission level] [game folder]
set -euo pipefail
cd "$(dirname "$0")"
exec java -javaagent:stubs/target/stubs.jar="$1" -cp "mod/target/classes:$(cat mod/target/classpath.txt)" standin.Console "$@"
