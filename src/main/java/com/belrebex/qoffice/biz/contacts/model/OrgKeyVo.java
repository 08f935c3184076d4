package com.belrebex.qoffice.biz.contacts.model;

public class OrgKeyVo {
}
