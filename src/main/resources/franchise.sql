-- Franchise database schema (MariaDB). jOOQ generates com.jz.jooq.franchise from this file;
-- scripts/db.sh loads it. Times are epoch milliseconds.

CREATE TABLE activity_art (
    id VARCHAR(64) NOT NULL,
    activity_id VARCHAR(64),
    suid VARCHAR(64),
    status INT,
    is_match INT,
    create_time BIGINT,
    PRIMARY KEY (id)
);

CREATE TABLE activity_art_award (
    art_id VARCHAR(64),
    status INT
);

CREATE TABLE activity_art_other_author (
    art_id VARCHAR(64),
    suid VARCHAR(64)
);

CREATE TABLE activity_art_thanks (
    suid VARCHAR(64)
);

CREATE TABLE activity_art_video (
    wid VARCHAR(64)
);

CREATE TABLE activity_oci_team (
    id VARCHAR(64) NOT NULL,
    cert_name VARCHAR(255),
    PRIMARY KEY (id)
);

CREATE TABLE activity_oci_team_member (
    suid VARCHAR(64),
    status INT
);

CREATE TABLE activity_ho (
    activity_id VARCHAR(64) NOT NULL,
    brand_id VARCHAR(64),
    name VARCHAR(255),
    description TEXT,
    pic VARCHAR(512),
    display_url VARCHAR(512),
    apply_status INT,
    start_time BIGINT,
    end_time BIGINT,
    PRIMARY KEY (activity_id)
);

CREATE TABLE activity_ho_school (
    activity_id VARCHAR(64),
    school_id VARCHAR(64),
    status INT
);

CREATE TABLE activity_template_art_common (
    activity_id VARCHAR(64) NOT NULL,
    brand_id VARCHAR(64),
    status INT,
    allow_works INT,
    start_time BIGINT,
    end_time BIGINT,
    sign_end_time BIGINT,
    award_pic_fee DECIMAL(10, 2),
    PRIMARY KEY (activity_id)
);

CREATE TABLE activity_share_qr (
    id VARCHAR(64) NOT NULL,
    activity_id VARCHAR(64),
    puid VARCHAR(64),
    PRIMARY KEY (id),
    CONSTRAINT uk_activity_share_qr UNIQUE (activity_id, puid)
);

CREATE TABLE art_album_info (
    album_id VARCHAR(64) NOT NULL,
    name VARCHAR(255),
    PRIMARY KEY (album_id)
);

CREATE TABLE art_album_order (
    art_id VARCHAR(64),
    suid VARCHAR(64),
    status INT
);

CREATE TABLE class_info (
    school_id VARCHAR(64) NOT NULL,
    cid VARCHAR(64) NOT NULL
);

CREATE TABLE class_detail (
    school_id VARCHAR(64) NOT NULL,
    cid VARCHAR(64) NOT NULL
);

CREATE TABLE contract (
    contract_id VARCHAR(64) NOT NULL,
    school_id VARCHAR(64),
    brand_id VARCHAR(64),
    puid VARCHAR(64),
    status INT,
    parent_sign_status INT,
    start_time BIGINT,
    pay_time BIGINT,
    created BIGINT,
    PRIMARY KEY (contract_id)
);

CREATE TABLE contract_detail (
    contract_id VARCHAR(64) NOT NULL,
    school_id VARCHAR(64),
    gift_name VARCHAR(255),
    company_id VARCHAR(64),
    term_id VARCHAR(64)
);

CREATE TABLE contract_parent_sign (
    contract_id VARCHAR(64) NOT NULL,
    content TEXT
);

CREATE TABLE contract_postpone (
    id INT NOT NULL AUTO_INCREMENT,
    end_time BIGINT,
    money INT,
    reason VARCHAR(512),
    status INT,
    deny_reason VARCHAR(512),
    PRIMARY KEY (id)
);

CREATE TABLE contract_terms (
    school_id VARCHAR(64) NOT NULL,
    term_id VARCHAR(64) NOT NULL,
    show_lesson_num INT
);

CREATE TABLE contract_terms_detail (
    school_id VARCHAR(64) NOT NULL,
    term_id VARCHAR(64) NOT NULL,
    seq INT,
    title VARCHAR(255),
    content TEXT
);

CREATE TABLE course_ho (
    brand_id VARCHAR(64) NOT NULL,
    course_id INT NOT NULL
);

CREATE TABLE course_ho_lesson (
    brand_id VARCHAR(64) NOT NULL,
    course_id INT NOT NULL,
    lesson_time INT,
    lesson_title VARCHAR(255)
);

CREATE TABLE course_ho_school (
    school_id VARCHAR(64) NOT NULL,
    course_id INT NOT NULL
);

CREATE TABLE fuser_info (
    uid VARCHAR(64) NOT NULL,
    password VARCHAR(255),
    chinese_name VARCHAR(255),
    english_name VARCHAR(255),
    pic_address VARCHAR(512),
    show_pic VARCHAR(512),
    is_ho INT,
    PRIMARY KEY (uid)
);

CREATE TABLE manage_setting (
    school_id VARCHAR(64) NOT NULL,
    leave_consume_type INT,
    online_study_type INT,
    display_menu_extra INT,
    PRIMARY KEY (school_id)
);

CREATE TABLE lesson_daka (
    school_id VARCHAR(64) NOT NULL,
    lesson_id VARCHAR(64) NOT NULL
);

CREATE TABLE lesson_student_daka (
    id INT NOT NULL AUTO_INCREMENT,
    school_id VARCHAR(64),
    lesson_id VARCHAR(64),
    suid VARCHAR(64),
    create_time BIGINT,
    PRIMARY KEY (id)
);

CREATE TABLE paper_cert_order (
    id VARCHAR(64) NOT NULL,
    puid VARCHAR(64),
    status INT,
    pay_money DECIMAL(10, 2),
    payment_mode VARCHAR(64),
    online_pay_trade_id VARCHAR(128),
    pay_time BIGINT,
    create_time BIGINT,
    refund_reason VARCHAR(512),
    refund_apply_time BIGINT,
    refund_operator VARCHAR(64),
    PRIMARY KEY (id)
);

CREATE TABLE region (
    id VARCHAR(64) NOT NULL,
    foc VARCHAR(64),
    foa VARCHAR(64),
    sale VARCHAR(64),
    fin_direct VARCHAR(512),
    fin_franchise VARCHAR(512),
    fm VARCHAR(512),
    data_view VARCHAR(512),
    PRIMARY KEY (id)
);

CREATE TABLE school (
    id VARCHAR(64) NOT NULL,
    brand_id VARCHAR(64),
    name VARCHAR(255),
    center_name VARCHAR(255),
    center_address VARCHAR(512),
    phone VARCHAR(64),
    prov VARCHAR(64),
    city VARCHAR(64),
    city_level INT,
    code INT,
    type INT,
    status INT,
    site_finish INT,
    lat DOUBLE,
    lng DOUBLE,
    open_time BIGINT,
    prepare_end_time BIGINT,
    join_time BIGINT,
    contract_end_time BIGINT,
    PRIMARY KEY (id)
);

CREATE TABLE student_school (
    suid VARCHAR(64) NOT NULL,
    school_id VARCHAR(64) NOT NULL,
    status INT,
    have_contract INT,
    current_level INT,
    first_contract_time BIGINT,
    stop_start_time BIGINT,
    stop_end_time BIGINT,
    PRIMARY KEY (suid, school_id)
);

CREATE TABLE student_school_contract (
    suid VARCHAR(64) NOT NULL,
    school_id VARCHAR(64) NOT NULL,
    contract_id VARCHAR(64) NOT NULL,
    status INT,
    total_offical_lesson INT,
    consume_offical_lesson INT,
    no_schedule_offical_lesson INT,
    leave_num INT,
    max_leave_num INT,
    created BIGINT
);

CREATE TABLE student_school_extra (
    id INT NOT NULL AUTO_INCREMENT,
    suid VARCHAR(64),
    school_id VARCHAR(64),
    contract_id VARCHAR(64),
    status INT,
    total INT,
    consume INT,
    no_schedule INT,
    end_time BIGINT,
    PRIMARY KEY (id)
);

CREATE TABLE tomato_change_new_course_time (
    school_id VARCHAR(64) NOT NULL,
    change_time BIGINT,
    PRIMARY KEY (school_id)
);

CREATE TABLE tomato_course_level_cert (
    id VARCHAR(64) NOT NULL,
    suid VARCHAR(64),
    report_id VARCHAR(64),
    create_time BIGINT,
    PRIMARY KEY (id)
);

CREATE TABLE tomato_school_course (
    school_id VARCHAR(64) NOT NULL,
    level VARCHAR(64) NOT NULL
);
