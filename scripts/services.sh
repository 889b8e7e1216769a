#!/usr/bin/env bash
# Starts (or stops) the services that the tests and the programs use, on loopback only:
#   MariaDB   127.0.0.1:3307, ROW binlog, databases hamal_test (tests), hamal_src and hamal_dst (canal program)
#   memcached 127.0.0.1:11212
# Installs Debian's mariadb-server and memcached when they are missing.
# Usage: bash scripts/services.sh [start|stop]     (data under $HAMAL_SERVICES_DIR, default /tmp/hamal-services)
set -eu
DIR=${HAMAL_SERVICES_DIR:-/tmp/hamal-services}
DB_PORT=3307
MC_PORT=11212
SOCK=$DIR/mariadb.sock

if ! command -v mariadbd >/dev/null || ! command -v memcached >/dev/null; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server memcached
fi

alive() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }

if [ "${1:-start}" = stop ]; then
    alive "$DIR/memcached.pid" && kill "$(cat "$DIR/memcached.pid")"
    mariadb-admin --no-defaults --socket="$SOCK" -uroot shutdown 2>/dev/null || true
    exit 0
fi

mkdir -p "$DIR"
if [ ! -d "$DIR/mariadb/mysql" ]; then
    mariadb-install-db --no-defaults --datadir="$DIR/mariadb" --user=root --auth-root-authentication-method=normal >"$DIR/install.log"
fi
if ! mariadb-admin --no-defaults --socket="$SOCK" -uroot ping >/dev/null 2>&1; then
    nohup mariadbd --no-defaults --datadir="$DIR/mariadb" --socket="$SOCK" --port=$DB_PORT --bind-address=127.0.0.1 \
        --skip-name-resolve --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci --log-bin=mysql-bin --binlog-format=ROW --server-id=1 --user=root >"$DIR/mariadb.log" 2>&1 &
    for _ in $(seq 60); do
        mariadb-admin --no-defaults --socket="$SOCK" -uroot ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb --no-defaults --socket="$SOCK" -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS hamal_test;
CREATE DATABASE IF NOT EXISTS hamal_src;
CREATE DATABASE IF NOT EXISTS hamal_dst;
CREATE USER IF NOT EXISTS 'hamal'@'127.0.0.1' IDENTIFIED BY 'hamal';
GRANT ALL PRIVILEGES ON *.* TO 'hamal'@'127.0.0.1';
CREATE USER IF NOT EXISTS 'canal'@'127.0.0.1' IDENTIFIED BY 'canal';
GRANT SELECT, SHOW VIEW, REPLICATION SLAVE, REPLICATION CLIENT ON *.* TO 'canal'@'127.0.0.1';
SQL
mariadb --no-defaults --socket="$SOCK" -uroot hamal_dst <"$(dirname "$0")/../002_canal/src/main/resources/sql/cache_namespace.sql"

# flat LRU: with the segmented one, "stats cachedump" (MemcachedUtil) lists only the items still in the hot LRU
if ! alive "$DIR/memcached.pid"; then
    memcached -d -l 127.0.0.1 -p $MC_PORT -U 0 -u root -o no_lru_maintainer -P "$DIR/memcached.pid"
fi
echo "services up: MariaDB 127.0.0.1:$DB_PORT, memcached 127.0.0.1:$MC_PORT"
