#!/usr/bin/env bash
# The app's start: builds (or reuses the build), starts the server stand-in and runs the app under
# Robolectric as a device would; prints each screen's texts and leaves its PNG in target/start/.
# Usage: bash tools/start.sh [--port N] [--user email:password[:Full Name]]...
#          [--expense "Description:cost:payer email:other email,...[:Group[:currency]]"]... [--login email password]
#          [--camera picture.png]   (what the phone's camera is pointed at)
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh
export MAVEN_OPTS="-Xmx12g -Xss8m"
stamp=target/test-classes/start/AppStart.class
if [ ! -f "$stamp" ] || [ -n "$(find src stubs pom.xml -newer "$stamp" -print -quit)" ]; then
  mvn -B -ntp -q test-compile
fi
mkdir -p target/start
cp=target/start/classpath.txt
if [ ! -f "$cp" ] || [ pom.xml -nt "$cp" ]; then
  mvn -B -ntp -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$cp"
fi
# As the tests' JVM (pom.xml's Surefire argLine); start.AppStart points the app at the server stand-in as the tests do.
exec java -Xmx6g --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
  -Djava.security.properties="$PWD/stubs/host/java.security" \
  -Dstart.out=target/start -cp "target/test-classes:target/classes:$(cat "$cp")" start.AppStart "$@"
