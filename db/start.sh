#!/usr/bin/env bash
# Installs MariaDB if missing, starts it in the background on db/data (port 3306, this machine
# only) and creates the schema of db/schema.sql. Running it again while the server runs only
# applies the schema.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
data="$here/data"
sock="$data/mysqld.sock"

if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi

if ! mariadb-admin --socket="$sock" -uroot ping >/dev/null 2>&1; then
	if [ ! -d "$data/mysql" ]; then
		mkdir -p "$data"
		mariadb-install-db --datadir="$data" --user="$(id -un)" --auth-root-authentication-method=socket >/dev/null
	fi
	mariadbd --no-defaults --datadir="$data" --socket="$sock" --pid-file="$data/mysqld.pid" \
		--port=3306 --bind-address=127.0.0.1 --user="$(id -un)" --log-error="$data/error.log" >/dev/null 2>&1 &
	for i in $(seq 1 60); do
		mariadb-admin --socket="$sock" -uroot ping >/dev/null 2>&1 && break
		sleep 1
	done
fi

mariadb --socket="$sock" -uroot < "$here/schema.sql"
echo "MariaDB is up on 127.0.0.1:3306 (socket $sock)"
