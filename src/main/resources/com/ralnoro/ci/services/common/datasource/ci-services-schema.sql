-- Tables of the common services' DataSource (PostgreSQL).

-- Serialized objects filed by uid (ByteStreamMapper, FolderUtil).
create table if not exists ci_serial_objects (
    uid               varchar(512) primary key,
    content           bytea
);

-- Objects kept for a user session (SessionMapper, SessionDao).
create table if not exists ci_session (
    uid               varchar(64) primary key,
    session_id        varchar(256),
    object_id         varchar(256),
    object_name       varchar(512),
    serialized_object bytea,
    created_dttm      timestamp
);

-- Activity of the user sessions and their sign-on tokens (SessionActivityDao).
create table if not exists ci_session_active (
    session_id        varchar(256) primary key,
    created_dttm      timestamp not null,
    last_updated_dttm timestamp not null,
    cas_sessions      jsonb
);
