#!/bin/sh
# Builds the native stand-ins for this machine (x86_64 or aarch64): build.sh OUTDIR -> OUTDIR/libbinary-logging.so,
# OUTDIR/libimagepipeline.so (Fresco's memory chunks)
# Load them with -Djava.library.path=OUTDIR (e.g. in Surefire's argLine).
set -e
out=${1:-target/native}
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/libbinary-logging.so" "$(dirname "$0")/binary_logging.c"
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/libimagepipeline.so" "$(dirname "$0")/imagepipeline.c"
