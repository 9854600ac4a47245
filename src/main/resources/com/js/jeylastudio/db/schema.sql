-- Schema of a new JeylaStudio database (embedded Apache Derby), run by DatabaseManager.initDatabase
-- one statement at a time: each statement ends with a semicolon at the end of a line, and each
-- column of a table stands on its own line. Flags compared with 0 and 1 in the SQL are SMALLINT,
-- those compared with true and false are BOOLEAN. Ids are UUID strings.

create function JSREPLACE(str varchar(32672), sub_str1 varchar(32672), sub_str2 varchar(32672))
returns varchar(32672)
language java parameter style java no sql returns null on null input
external name 'com.js.jeylastudio.db.Functions.jsReplace';

create function JSDATEFORMAT(dt date, format varchar(100))
returns varchar(200)
language java parameter style java no sql returns null on null input
external name 'com.js.jeylastudio.db.Functions.jsDateFormat';

create function JSTIMESTAMPFORMAT(ts timestamp, format varchar(100))
returns varchar(200)
language java parameter style java no sql returns null on null input
external name 'com.js.jeylastudio.db.Functions.jsTimestampFormat';

create table settings_application (
    db_version varchar(20) not null,
    logging smallint default 0 not null
);

create table settings_account (
    username varchar(255),
    password varchar(255)
);

create table settings_appointment (
    day_code smallint not null,
    time_range_start time not null,
    time_range_end time not null,
    time_block smallint default 15 not null,
    cell_width integer default 150 not null,
    cell_height integer default 30 not null,
    day_closed smallint default 0 not null,
    primary key (day_code)
);

create table settings_backup (
    reminder_days smallint default 7 not null,
    last_backup timestamp default current_timestamp
);

create table settings_sale (
    tax_rounding smallint default 1 not null,
    cash_rounding smallint default 0 not null,
    cash_round_to decimal(5,2) default 0.05 not null
);

create table settings_terminal (
    computer_name varchar(255) not null,
    username varchar(255) not null,
    scale double default 1.0 not null,
    maximized smallint default 0 not null,
    frame_width integer default 1490 not null,
    frame_height integer default 850 not null,
    invc_sys_viewer smallint default 0 not null,
    pdf_rpt_sys_view smallint default 0 not null,
    panel_layout varchar(10) default 'W' not null,
    primary key (computer_name, username)
);

create table business (
    name varchar(255),
    street_address varchar(255),
    suburb varchar(255),
    state varchar(255),
    postcode varchar(50),
    phone_number varchar(100),
    business_number varchar(100),
    web_address varchar(255),
    email_address varchar(255)
);

create table module (
    id smallint not null,
    pin_enabled smallint default 0 not null,
    primary key (id)
);

create table staff (
    id varchar(50) not null,
    title varchar(100),
    first_name varchar(255),
    last_name varchar(255),
    street_address varchar(255),
    suburb varchar(255),
    state varchar(255),
    postcode varchar(50),
    mail_st_address varchar(255),
    mail_suburb varchar(255),
    mail_state varchar(255),
    mail_postcode varchar(50),
    dob timestamp,
    sex smallint,
    home_phone varchar(100),
    mobile_phone varchar(100),
    email_address varchar(255),
    ice_name varchar(255),
    ice_contact varchar(255),
    security_pin smallint,
    charge_band smallint,
    active smallint default 1 not null,
    display_order integer default 0 not null,
    deleted smallint default 0 not null,
    creation timestamp default current_timestamp,
    primary key (id)
);

create table module_staff (
    module_id smallint not null,
    staff_id varchar(50) not null,
    primary key (module_id, staff_id)
);

create table staff_note (
    id varchar(50) not null,
    staff_id varchar(50) not null,
    subject varchar(255),
    content varchar(4000),
    importance smallint,
    creation timestamp default current_timestamp,
    primary key (id)
);

create table roster_weekly (
    staff_id varchar(50) not null,
    day_code smallint not null,
    rostered smallint default 0 not null,
    start_time time,
    end_time time,
    primary key (staff_id, day_code)
);

create table roster_daily (
    staff_id varchar(50) not null,
    start_shift timestamp not null,
    end_shift timestamp not null
);

create table staff_leave (
    staff_id varchar(50) not null,
    start_leave timestamp not null,
    end_leave timestamp not null
);

create table closed_dates (
    closed_date timestamp not null
);

create table client (
    id varchar(50) not null,
    title varchar(100),
    first_name varchar(255),
    last_name varchar(255),
    street_address varchar(255),
    suburb varchar(255),
    state varchar(255),
    postcode varchar(50),
    mail_st_address varchar(255),
    mail_suburb varchar(255),
    mail_state varchar(255),
    mail_postcode varchar(50),
    dob timestamp,
    sex smallint,
    contact_phone_1 varchar(100),
    contact_phone_2 varchar(100),
    email_address varchar(255),
    occupation varchar(255),
    marketing_opt_out smallint default 0 not null,
    appt_reminder_opt_out boolean default false not null,
    loyalty_points integer default 0 not null,
    active smallint default 1 not null,
    deleted smallint default 0 not null,
    creation timestamp default current_timestamp,
    staff_id varchar(50),
    primary key (id)
);

create table client_note (
    id varchar(50) not null,
    client_id varchar(50) not null,
    subject varchar(255),
    content varchar(4000),
    importance smallint,
    alert smallint default 0 not null,
    creation timestamp default current_timestamp,
    primary key (id)
);

create table service_category (
    id varchar(50) not null,
    short_name varchar(255),
    long_name varchar(255),
    description varchar(4000),
    active smallint default 1 not null,
    deleted smallint default 0 not null,
    display_order integer default 0 not null,
    primary key (id)
);

create table service (
    id varchar(50) not null,
    service_category_id varchar(50),
    short_name varchar(255),
    long_name varchar(255),
    description varchar(4000),
    band1_duration smallint,
    band2_duration smallint,
    band3_duration smallint,
    band1_price decimal(12,2),
    band2_price decimal(12,2),
    band3_price decimal(12,2),
    tax_percentage decimal(9,6),
    price_include_tax smallint default 0 not null,
    display_colour integer,
    multistep_next varchar(50),
    active smallint default 1 not null,
    deleted smallint default 0 not null,
    primary key (id)
);

create table service_staff (
    service_id varchar(50) not null,
    staff_id varchar(50) not null,
    primary key (service_id, staff_id)
);

create table equipment_category (
    id varchar(50) not null,
    short_name varchar(255),
    long_name varchar(255),
    description varchar(4000),
    primary key (id)
);

create table equipment (
    id varchar(50) not null,
    equipment_category_id varchar(50) references equipment_category (id) on delete cascade,
    short_name varchar(255),
    long_name varchar(255),
    description varchar(4000),
    quantity integer default 0 not null,
    primary key (id)
);

create table service_equipment (
    service_id varchar(50) not null,
    equipment_id varchar(50) not null,
    primary key (service_id, equipment_id)
);

create table supplier (
    id varchar(50) not null,
    name varchar(255),
    street_address varchar(255),
    suburb varchar(255),
    state varchar(255),
    postcode varchar(50),
    mail_st_address varchar(255),
    mail_suburb varchar(255),
    mail_state varchar(255),
    mail_postcode varchar(50),
    contact_number varchar(100),
    fax_number varchar(100),
    web_address varchar(255),
    email_address varchar(255),
    deleted smallint default 0 not null,
    primary key (id)
);

create table stock_category (
    id varchar(50) not null,
    short_name varchar(255),
    long_name varchar(255),
    description varchar(4000),
    deleted smallint default 0 not null,
    primary key (id)
);

create table stock (
    id varchar(50) not null,
    stock_category_id varchar(50),
    supplier_id varchar(50),
    code varchar(255),
    short_name varchar(255),
    long_name varchar(255),
    description varchar(4000),
    quantity integer default 0 not null,
    low_level integer default 0 not null,
    low_alert smallint default 0 not null,
    price decimal(12,2),
    tax_percentage decimal(9,6),
    price_include_tax smallint default 0 not null,
    deleted smallint default 0 not null,
    primary key (id)
);

create table appointment (
    id varchar(50) not null,
    service_id varchar(50),
    staff_id varchar(50),
    client_id varchar(50),
    start_timestamp timestamp,
    end_timestamp timestamp,
    duration integer generated always as ({fn TIMESTAMPDIFF(SQL_TSI_MINUTE, start_timestamp, end_timestamp)}),
    staff_request smallint default 0 not null,
    status smallint default 1 not null,
    reminded smallint default 0 not null,
    walkin_first_name varchar(255),
    walkin_last_name varchar(255),
    walkin_contact varchar(255),
    walkin_email varchar(255),
    note varchar(4000),
    quote_price decimal(12,2),
    checked_in boolean default false not null,
    primary key (id)
);

create view appointment_view as
select * from appointment
where start_timestamp > {fn TIMESTAMPADD(SQL_TSI_MONTH, -12, CURRENT_TIMESTAMP)}
and start_timestamp < {fn TIMESTAMPADD(SQL_TSI_MONTH, 12, CURRENT_TIMESTAMP)};

create table appointment_cancelled (
    id varchar(50) not null,
    appointment_id varchar(50) not null,
    staff_id varchar(50),
    reason varchar(4000),
    cancel_date timestamp default current_timestamp,
    primary key (id)
);

create table appointment_day_note (
    id varchar(50) not null,
    note_date timestamp,
    subject varchar(255),
    content varchar(4000),
    creation timestamp default current_timestamp,
    staff_id varchar(50),
    primary key (id)
);

create table sale (
    id varchar(50) not null,
    txn_type smallint,
    ttl_cost decimal(12,2),
    ttl_tax decimal(12,2),
    tendered decimal(12,2),
    change_due decimal(12,2),
    cash_rounding decimal(12,2),
    sale_date timestamp default current_timestamp,
    terminal varchar(255),
    primary key (id)
);

create table sale_service (
    id varchar(50) not null,
    sale_id varchar(50) not null,
    appointment_id varchar(50),
    comment varchar(4000),
    price decimal(12,2),
    tax decimal(12,2),
    primary key (id)
);

create table sale_stock (
    id varchar(50) not null,
    sale_id varchar(50) not null,
    stock_id varchar(50),
    staff_id varchar(50),
    client_id varchar(50),
    comment varchar(4000),
    price decimal(12,2),
    tax decimal(12,2),
    primary key (id)
);

create table sale_voucher (
    id varchar(50) not null,
    issue_sale_id varchar(50) not null,
    to_field varchar(255),
    message_field varchar(4000),
    from_field varchar(255),
    amount decimal(12,2),
    expire timestamp,
    staff_id varchar(50),
    comment varchar(4000),
    price decimal(12,2),
    tax decimal(12,2),
    redeem_sale_id varchar(50),
    primary key (id)
);

create table sale_refund (
    id varchar(50) not null,
    sale_id varchar(50) not null,
    staff_id varchar(50),
    comment varchar(4000),
    sale_stock_service_vchr_id varchar(50),
    primary key (id)
);

create table sale_tender (
    sale_id varchar(50) not null,
    tender_type smallint not null,
    amount decimal(12,2)
);

create table tips (
    id varchar(50) not null,
    staff_id varchar(50),
    tender_type smallint,
    amount decimal(12,2),
    tip_date timestamp default current_timestamp,
    primary key (id)
);

create table cash_drawer_open (
    id varchar(50) not null,
    staff_id varchar(50),
    open_date timestamp default current_timestamp,
    primary key (id)
);

insert into settings_application (db_version, logging) values ('5.7.0', 0);

insert into settings_account (username, password) values ('', '');

insert into settings_appointment (day_code, time_range_start, time_range_end, time_block, cell_width, cell_height, day_closed) values
(1, '09:00:00', '17:00:00', 15, 150, 30, 1),
(2, '09:00:00', '17:00:00', 15, 150, 30, 0),
(3, '09:00:00', '17:00:00', 15, 150, 30, 0),
(4, '09:00:00', '17:00:00', 15, 150, 30, 0),
(5, '09:00:00', '17:00:00', 15, 150, 30, 0),
(6, '09:00:00', '17:00:00', 15, 150, 30, 0),
(7, '09:00:00', '17:00:00', 15, 150, 30, 0);

insert into settings_backup (reminder_days) values (7);

insert into settings_sale (tax_rounding, cash_rounding, cash_round_to) values (1, 0, 0.05);

insert into business (name, street_address, suburb, state, postcode, phone_number, business_number, web_address, email_address) values
('', '', '', '', '', '', '', '', '');

insert into module (id, pin_enabled) values (1, 0), (2, 0), (3, 0), (4, 0), (5, 0), (6, 0), (7, 0), (8, 0), (9, 0), (10, 0), (11, 0);
