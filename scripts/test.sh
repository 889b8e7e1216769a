#!/usr/bin/env bash
# Builds all modules and runs every test: starts the loopback services first, installs Maven if missing.
set -eu
cd "$(dirname "$0")/.."
bash scripts/services.sh start
if ! command -v mvn >/dev/null; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q maven
fi
mvn -B install
