-- Schema of the marketing optimization data store (schema mometa), in the plainest form that the
-- DB components of analytics.mo.db read: one table per name used in their SQL, with the columns they use.
create schema if not exists mometa;

create table if not exists mometa.agents (
    agent varchar(1024),
    agent_id integer,
    capacity double precision,
    input_data_id integer,
    time_period_id integer
);

create table if not exists mometa.calculated_attributes (
    attribute_name varchar(1024),
    attribute_role integer,
    calculated_attribute_id integer,
    expression varchar(1024),
    measure_type integer,
    scenario_id integer
);

create table if not exists mometa.campaigns (
    campaign_code varchar(256),
    campaign_description varchar(1024),
    input_data_id integer
);

create table if not exists mometa.channels (
    channel varchar(1024),
    channel_units varchar(1024),
    input_data_id integer
);

create table if not exists mometa.checklist_items (
    completed integer,
    followup_flag integer,
    id integer,
    item_id integer,
    item_type integer,
    last_modified_by_user_id integer,
    last_modified_datetime timestamp,
    type varchar(256)
);

create table if not exists mometa.comm_character_attribute_values (
    comm_attribute_distinct_value_id integer,
    comm_char_attribute_id integer,
    communication_id integer,
    input_data_id integer
);

create table if not exists mometa.comm_character_attributes (
    comm_attribute_name varchar(1024),
    comm_char_attribute_id integer,
    input_data_id integer
);

create table if not exists mometa.comm_character_distinct_values (
    comm_attribute_distinct_value_id integer,
    comm_attribute_value double precision,
    comm_char_attribute_id integer,
    input_data_id integer,
    value_count integer,
    value_percent double precision
);

create table if not exists mometa.comm_numeric_attribute_defaults (
    comm_attribute_id integer,
    comm_attribute_value double precision,
    communication_id integer,
    input_data_id integer
);

create table if not exists mometa.comm_numeric_attributes (
    attribute_role integer,
    comm_attribute_id integer,
    comm_attribute_name varchar(1024),
    input_data_id integer,
    kpi integer
);

create table if not exists mometa.communications (
    communication_id integer,
    control_group_behavior_option integer,
    control_group_percent double precision,
    control_group_size double precision,
    input_data_id integer,
    mandatory integer
);

create table if not exists mometa.constraints (
    active integer,
    active_customer_filter integer,
    active_offer_filter integer,
    binding integer,
    communication_filter_txt varchar(1024),
    computation_type integer,
    constraint_id integer,
    constraint_name varchar(1024),
    constraint_scope integer,
    constraint_type integer,
    customer_filter_txt varchar(1024),
    denominator_attribute_name varchar(1024),
    edited integer,
    include_in_sensitivity_analysis integer,
    infeasible integer,
    numerator_attribute_name varchar(1024),
    operator integer,
    prepopulated integer,
    rhs varchar(1024),
    scenario_id integer
);

create table if not exists mometa.contact_policies (
    active integer,
    active_customer_filter integer,
    active_offer_filter integer,
    blocking_comm_filter_a_txt varchar(1024),
    blocking_comm_filter_b_txt varchar(1024),
    blocking_period_cnt integer,
    communication_filter_txt varchar(1024),
    contact_policy_id integer,
    contact_policy_name varchar(1024),
    contact_policy_type integer,
    customer_filter_txt varchar(1024),
    edited integer,
    end_time_period_id integer,
    operator integer,
    prepopulated integer,
    rhs varchar(1024),
    rolling_period_cnt integer,
    scenario_id integer,
    start_time_period_id integer,
    target_level integer,
    time_based integer
);

create table if not exists mometa.customer_attribute_distinct_values (
    customer_attribute_id integer,
    distinct_value varchar(1024),
    distinct_value_id integer,
    input_data_id integer,
    value_count integer,
    value_percent double precision
);

create table if not exists mometa.customer_attributes (
    active_customer_attribute integer,
    attribute_role integer,
    attribute_type integer,
    customer_attribute_id integer,
    customer_attribute_name varchar(1024),
    input_data_id integer,
    kpi integer
);

create table if not exists mometa.customer_filter_measures (
    customer_filter_measure_id integer,
    customer_filter_measure_name varchar(1024),
    scenario_id integer
);

create table if not exists mometa.customer_filter_row_values (
    customer_filter_row_id integer,
    customer_filter_row_sub_id integer,
    filter_value varchar(1024),
    filter_value2 varchar(1024),
    operator integer
);

create table if not exists mometa.customer_filter_rows (
    customer_attribute_id integer,
    customer_attribute_type integer,
    customer_filter_row_id integer,
    include_missing_values integer,
    logical_operator integer,
    not_operator integer,
    row_order integer,
    scenario_id integer,
    scenario_item_id integer,
    scenario_item_type integer
);

create table if not exists mometa.customer_offer_attributes (
    attribute_role integer,
    customer_offer_attribute_id integer,
    customer_offer_attribute_name varchar(1024),
    input_data_id integer,
    kpi integer
);

create table if not exists mometa.datastore_tables (
    table_id integer,
    tablename varchar(1024)
);

create table if not exists mometa.import_scenario_validation_messages (
    datetime_created timestamp,
    message varchar(1024),
    reason varchar(1024),
    sort_order integer
);

create table if not exists mometa.input_data (
    agent_id_column_name varchar(1024),
    agent_table_name varchar(1024),
    attach_summary_document integer,
    business_context_external_id varchar(256),
    business_context_name varchar(1024),
    campaign_library_metadata_id varchar(256),
    campaign_table_name varchar(1024),
    channel_table_name varchar(1024),
    communication_history_table_name varchar(1024),
    communication_table_name varchar(1024),
    constraint_table_name varchar(1024),
    contact_history_days integer,
    contact_history_table_name varchar(1024),
    contact_policy_table_name varchar(1024),
    control_table_name varchar(1024),
    created_by_ma integer,
    customer_id_column_name varchar(1024),
    customer_library_metadata_id varchar(256),
    customer_table_name varchar(1024),
    datetime_create_completed timestamp,
    datetime_create_started timestamp,
    datetime_modified_completed timestamp,
    datetime_modified_started timestamp,
    datetime_refresh_completed timestamp,
    datetime_refresh_started timestamp,
    datetime_upload_completed timestamp,
    datetime_upload_started timestamp,
    history_library_metadata_id varchar(256),
    household_id_column_name varchar(1024),
    include_contact_history integer,
    input_data_description varchar(1024),
    input_data_id integer,
    input_data_name varchar(1024),
    input_data_type integer,
    job_flow_id varchar(256),
    modified_by_user_id integer,
    number_of_customers integer,
    number_of_historical_contacts integer,
    optimization_group_id varchar(256),
    priority_based integer,
    sent_to_scheduler_by_user_id integer,
    status integer,
    subject_id varchar(256),
    time_period_table_name varchar(1024),
    time_period_values_exist integer,
    uploaded_by_user_id integer
);

create table if not exists mometa.input_data_document_settings (
    document_name varchar(1024),
    gen_attach_doc_per_upload integer,
    include_customer_attributes integer,
    include_properties integer,
    include_saslibrary integer,
    include_tables_column_names integer,
    input_data_id integer
);

create table if not exists mometa.input_data_moma_parameters (
    agent_id_column_name varchar(1024),
    agent_table_name varchar(1024),
    business_context_metadata_id varchar(256),
    business_context_name varchar(1024),
    contact_history_days integer,
    create_input_data_error_message varchar(1024),
    folder_path varchar(1024),
    include_agent_table integer,
    include_comm_time_periods integer,
    include_contact_history integer,
    input_data_library_metadata_id varchar(256),
    optimization_group_description varchar(1024),
    optimization_group_id varchar(256),
    optimization_group_name varchar(1024),
    optimization_horizon_days integer,
    owner varchar(1024),
    specify_optimization_horizon integer,
    subject_id varchar(256),
    subject_name varchar(1024)
);

create table if not exists mometa.input_data_validation_content (
    input_data_id integer,
    message varchar(1024),
    severity integer,
    validation_instance_id integer
);

create table if not exists mometa.input_data_validation_status (
    datetime_validated timestamp,
    deleted_messages integer,
    input_data_id integer,
    validation_instance_id integer,
    validation_method integer,
    validation_status integer,
    validation_user_id integer
);

create table if not exists mometa.moma_customer_attributes (
    attribute_id varchar(256),
    attribute_name varchar(1024),
    attribute_order integer,
    optimization_group_id varchar(256)
);

create table if not exists mometa.moma_error_messages (
    mo_error varchar(256),
    moma_error varchar(256)
);

create table if not exists mometa.moma_tasks (
    input_data_id integer,
    task_type integer
);

create table if not exists mometa.offer_filter_measures (
    offer_filter_measure_id integer,
    offer_filter_measure_name varchar(1024),
    scenario_id integer
);

create table if not exists mometa.offer_filter_row_values (
    filter_value varchar(1024),
    filter_value2 varchar(1024),
    offer_filter_row_id integer,
    offer_filter_row_sub_id integer,
    operator integer
);

create table if not exists mometa.offer_filter_rows (
    comm_attribute_id integer,
    comm_attribute_type integer,
    include_missing_values integer,
    logical_operator integer,
    not_operator integer,
    offer_filter_row_id integer,
    row_order integer,
    scenario_id integer,
    scenario_item_id integer,
    scenario_item_type integer
);

create table if not exists mometa.optimization_jobs (
    datetime_finished timestamp,
    datetime_reports_finished timestamp,
    datetime_started timestamp,
    error_code integer,
    input_data_id integer,
    lasr_library_metadata_id varchar(256),
    lasr_publish_datetime timestamp,
    lasr_publish_datetime_finished timestamp,
    lasr_publish_deleted integer,
    lasr_table_name varchar(1024),
    method integer,
    objective_attribute_name varchar(1024),
    objective_operator integer,
    objective_value double precision,
    opt_log_deleted integer,
    opt_occurrence_num integer,
    optimization_job_id integer,
    pid integer,
    priority_based integer,
    promote_solution_dataset_name varchar(1024),
    promoted_solution_deleted integer,
    publish_deleted integer,
    publish_library_metadata_id varchar(256),
    publish_olapcube_metadata_id varchar(256),
    reports_finished integer,
    scenario_id integer,
    staging_library_metadata_id varchar(256),
    status integer,
    user_id integer
);

create table if not exists mometa.preferred_scenario_assignments (
    datetime_assigned timestamp,
    datetime_deleted timestamp,
    deleted integer,
    deleted_by_user_id integer,
    input_data_id integer,
    optimization_group_id varchar(256),
    preferred integer,
    scenario_id integer
);

create table if not exists mometa.prepopulated_constraints (
    active integer,
    communication_filter_txt varchar(1024),
    computation_type integer,
    constraint_name varchar(1024),
    constraint_scope integer,
    constraint_type integer,
    customer_filter_txt varchar(1024),
    denominator_attribute_name varchar(1024),
    include_in_sensitivity_analysis integer,
    input_data_id integer,
    numerator_attribute_name varchar(1024),
    operator integer,
    prepopulated_constraint_id integer,
    rhs varchar(1024)
);

create table if not exists mometa.prepopulated_contact_policies (
    active integer,
    blocking_comm_filter_a_txt varchar(1024),
    blocking_comm_filter_b_txt varchar(1024),
    blocking_period_cnt integer,
    communication_filter_txt varchar(1024),
    contact_policy_name varchar(1024),
    contact_policy_type integer,
    customer_filter_txt varchar(1024),
    end_time_period_id integer,
    input_data_id integer,
    operator integer,
    prepopulated_contact_policy_id integer,
    rhs varchar(1024),
    rolling_period_cnt integer,
    start_time_period_id integer,
    target_level integer,
    time_based integer
);

create table if not exists mometa.properties (
    property_key varchar(256),
    property_value varchar(1024)
);

create table if not exists mometa.scenario_advanced_options (
    apply_agent_constraints integer,
    compute_roi integer,
    contact_history_days integer,
    create_minimal_solution_table integer,
    create_sensitivity_analysis integer,
    create_solution_table integer,
    include_contact_history integer,
    monetary_objective integer,
    objective_attribute_name varchar(1024),
    objective_operator integer,
    perform_range_analysis integer,
    roi_denominator_attribute_name varchar(1024),
    roi_numerator_attribute_name varchar(1024),
    sample_ratio integer,
    sample_seed integer,
    scenario_id integer,
    secondary_obj_attribute_name varchar(1024),
    secondary_obj_operator integer,
    secondary_obj_range integer,
    secondary_obj_tolerance double precision,
    sensitivity_analysis_size integer,
    use_sampling integer,
    use_secondary_objective integer
);

create table if not exists mometa.scenario_document_settings (
    attach_excel integer,
    attach_pdf integer,
    document_name varchar(1024),
    gen_attach_doc_per_optimization integer,
    include_block_contact_policies integer,
    include_constraints integer,
    include_max_min_contact_policies integer,
    include_measures integer,
    include_objective integer,
    include_properties integer,
    include_solution_setup integer,
    include_suppression_rules integer,
    scenario_id integer
);

create table if not exists mometa.scenario_warning_messages (
    datetime_created timestamp,
    message varchar(1024),
    message_type integer,
    reason varchar(1024),
    scenario_id integer,
    sort_order integer
);

create table if not exists mometa.scenarios (
    active_blocking_contact_policies integer,
    active_constraints integer,
    active_contact_policies integer,
    active_suppression_rules integer,
    datetime_created timestamp,
    datetime_modified timestamp,
    datetime_sent_to_scheduler timestamp,
    hidden integer,
    input_data_id integer,
    job_flow_id varchar(256),
    last_modification_was_upload integer,
    modified_by_user_id integer,
    objective_value double precision,
    opt_occurrence_num integer,
    promote integer,
    promote_status integer,
    promoted_solution_description varchar(1024),
    promoted_solution_name varchar(1024),
    scenario_description varchar(1024),
    scenario_id integer,
    scenario_name varchar(1024),
    schedule_control_type integer,
    sent_to_scheduler_by_user_id integer,
    status integer,
    user_id integer
);

create table if not exists mometa.scheduling_info (
    datastore_id integer,
    end_datetime timestamp,
    promote_after_optimized integer,
    promoted_solution_description varchar(1024),
    promoted_solution_name varchar(1024),
    recur_on varchar(1024),
    recurrence_count integer,
    recurrence_count_granularity integer,
    recurrence_frequency integer,
    recurrence_granularity integer,
    recurrence_type integer,
    refresh integer,
    schedule_description varchar(1024),
    schedule_id integer,
    schedule_offset integer,
    schedule_offset_units integer,
    schedule_type integer,
    start_datetime timestamp
);

create table if not exists mometa.selected_solution_variables (
    scenario_id integer,
    table_id integer,
    var_id_in_table integer,
    var_name varchar(1024),
    var_type integer
);

create table if not exists mometa.suppression_rules (
    active integer,
    scenario_id integer,
    suppression_rule_id integer,
    suppression_rule_name varchar(1024)
);

create table if not exists mometa.time_periods (
    input_data_id integer,
    "ORDER" integer,
    time_period varchar(1024),
    time_period_id integer
);

create table if not exists mometa.user_sharing (
    shared_user_id integer,
    user_id integer
);

create table if not exists mometa.users (
    metadata_id varchar(256),
    name varchar(1024),
    user_id integer,
    username varchar(1024)
);
