/*
 * Pairs one organization with my frequently used branches in it.
 */
package com.belrebex.qoffice.biz.contacts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个组织和我在其中的常用部门。
 */
public class OrgAndBranchVO {

    public OrganizationVo organizationVo;
    public List<BranchVo> branchVos = new ArrayList<>();

    public OrgAndBranchVO() {
    }

    /**
     * A null list keeps the empty default, so neither constructor leaves branchVos null.
     */
    public OrgAndBranchVO(OrganizationVo organizationVo, List<BranchVo> branchVos) {
        this.organizationVo = organizationVo;
        if (branchVos != null) {
            this.branchVos = branchVos;
        }
    }
}
