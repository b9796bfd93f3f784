#!/usr/bin/env bash
# Starts the stand-in game server and the desktop game against it, on $DISPLAY or, when there is none, on Xvfb.
set -euo pipefail
cd "$(dirname "$0")"
need=""
command -v Xvfb >/dev/null || need="$need xvfb"
command -v xrandr >/dev/null || need="$need x11-xserver-utils"   # LWJGL reads the display modes from xrandr
[ -e /usr/lib/x86_64-linux-gnu/dri ] || [ -e /usr/lib/aarch64-linux-gnu/dri ] || need="$need libgl1-mesa-dri"
if [ -n "$need" ] && [ -z "${DISPLAY:-}" ]; then apt-get update -qq && apt-get install -y -qq $need >/dev/null; fi
mvn -B -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/run.cp -Dmdep.includeScope=runtime
mkdir -p target/desktop-android
javac -d target/desktop-android stubs/desktop-android/android/os/*.java
cp="target/desktop-android:target/classes:$(cat target/run.cp)"
java -cp "$cp" standin.StandInServer stubs/scenario.txt 6900 80 &
server=$!
trap 'kill $server 2>/dev/null; [ -n "${xvfb:-}" ] && kill $xvfb 2>/dev/null' EXIT
if [ -z "${DISPLAY:-}" ]; then
  Xvfb :77 -screen 0 1024x768x24 & xvfb=$!
  export DISPLAY=:77
  sleep 1
fi
sleep 1
ALSA_CONFIG_PATH="$PWD/stubs/alsa.conf" java -cp "$cp" -Djdk.net.hosts.file=stubs/hosts \
  -Dcasino.host=127.0.0.1 -Dcasino.port=6900 -Dcasino.pictures=http://127.0.0.1/pictures \
  com.valtavik.core.DesktopLauncher
