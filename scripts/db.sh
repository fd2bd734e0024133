#!/usr/bin/env bash
# Installs Debian's mariadb-server where it is missing, starts it without systemd,
# creates the franchise database and its user anew, and loads the schema.
set -euo pipefail
cd "$(dirname "$0")/.."
DB_NAME=${FRANCHISE_DB_NAME:-franchise}
DB_USER=${FRANCHISE_DB_USER:-franchise}
DB_PASSWORD=${FRANCHISE_DB_PASSWORD:-franchise}

if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  nohup mysqld_safe >/dev/null 2>&1 &
  for _ in $(seq 60); do mariadb-admin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb <<SQL
DROP DATABASE IF EXISTS \`$DB_NAME\`;
CREATE DATABASE \`$DB_NAME\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
SQL
mariadb "$DB_NAME" < src/main/resources/franchise.sql
echo "MariaDB is up: database $DB_NAME, user $DB_USER"
