#!/usr/bin/env bash
# Builds the app and runs every test under Robolectric; prints Surefire's summary.
set -euo pipefail
cd "$(dirname "$0")/.."
# The machine's MAVEN_OPTS may hold -XX:TieredStopAtLevel=1, which slows a big Kotlin compile.
export MAVEN_OPTS="-Xmx12g -Xss8m"
mvn -B -ntp test "$@"
