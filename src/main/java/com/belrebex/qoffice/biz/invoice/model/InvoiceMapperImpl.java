/*
 * Field-by-field implementation of InvoiceMapper. aceToVo copies the protocol title fields into a
 * new InvoiceVo and decodes the code bytes through the inherited aceToCode, while voToAce copies
 * the same plain fields back into a new InvoiceTitleInfo.
 */
package com.belrebex.qoffice.biz.invoice.model;

import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;

public class InvoiceMapperImpl extends InvoiceMapper {

    @Override
    public InvoiceVo aceToVo(InvoiceTitleInfo titleInfo) {
        // Null input gives null output in both directions, so acesToVos keeps null entries in
        // place instead of failing.
        if (titleInfo == null) {
            return null;
        }

        InvoiceVo invoiceVo = new InvoiceVo();

        // Only this direction carries the code text; voToAce never sets it, and neither method
        // touches the bitmap.
        invoiceVo.setCodeInfo(aceToCode(titleInfo.getRqCode()));
        invoiceVo.setTitleId(titleInfo.getTitleId());
        invoiceVo.setOrgName(titleInfo.getOrgName());
        invoiceVo.setAddress(titleInfo.getAddress());
        invoiceVo.setMobile(titleInfo.getMobile());
        invoiceVo.setBankName(titleInfo.getBankName());
        invoiceVo.setBankAccount(titleInfo.getBankAccount());
        invoiceVo.setUid(titleInfo.getUid());
        invoiceVo.setIsPersonal(titleInfo.getIsPersonal());
        invoiceVo.setTaxNumber(titleInfo.getTaxNumber());

        return invoiceVo;
    }

    @Override
    public InvoiceTitleInfo voToAce(InvoiceVo invoiceVo) {
        if (invoiceVo == null) {
            return null;
        }

        InvoiceTitleInfo info = new InvoiceTitleInfo();
        info.setOrgName(invoiceVo.getOrgName());
        info.setTaxNumber(invoiceVo.getTaxNumber());
        info.setAddress(invoiceVo.getAddress());
        info.setMobile(invoiceVo.getMobile());
        info.setBankName(invoiceVo.getBankName());
        info.setBankAccount(invoiceVo.getBankAccount());
        info.setIsPersonal(invoiceVo.getIsPersonal());
        info.setTitleId(invoiceVo.getTitleId());
        info.setUid(invoiceVo.getUid());

        return info;
    }
}
