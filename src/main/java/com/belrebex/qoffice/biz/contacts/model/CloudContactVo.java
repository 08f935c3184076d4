/*
 * Plain serializable holder with public fields and no logic; the two list fields are not
 * initialized here.
 */
package com.belrebex.qoffice.biz.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 云通讯录里的一个联系人，也是从手机通讯录读出的一条记录。上传时整条以 JSON 存到云端，key 为
 * cloudKey。
 */
public class CloudContactVo implements Serializable {

    /** 手机通讯录里的 contact id；云端记录是它在云端的序号（删除时用）。 */
    public long contactId;
    public String username;
    public String sortkey;
    public ArrayList<String> phonesary;
    public ArrayList<String> emailsaddress;
    public String location;
    public String companyname;
    public String jobtitle;
    /** 云端记录的 key。 */
    public String cloudKey;
}
