#!/bin/sh
# Builds the binary-logging stand-in for this machine (x86_64 or aarch64): build.sh OUTDIR -> OUTDIR/libbinary-logging.so
# Load it with -Djava.library.path=OUTDIR (e.g. in Surefire's argLine).
set -e
out=${1:-target/native}
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/libbinary-logging.so" "$(dirname "$0")/binary_logging.c"
