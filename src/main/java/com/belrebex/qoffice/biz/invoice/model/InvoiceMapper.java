/*
 * Converts between invoice title protocol objects and InvoiceVo. MapStruct's Mappers.getMapper
 * supplies the concrete INSTANCE, and the two helpers here decode the code bytes and map whole
 * lists through the abstract single-item method.
 */
package com.belrebex.qoffice.biz.invoice.model;

import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class InvoiceMapper {

    public static InvoiceMapper INSTANCE = Mappers.getMapper(InvoiceMapper.class);

    public abstract InvoiceVo aceToVo(InvoiceTitleInfo titleInfo);

    public abstract InvoiceTitleInfo voToAce(InvoiceVo invoiceVo);

    /**
     * Decodes the bytes as GBK; null bytes or an unsupported charset give an empty string.
     */
    public String aceToCode(byte[] rqCode) {
        String code = "";
        try {
            if (rqCode != null) {
                code = new String(rqCode, "gbk");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return code;
    }

    public List<InvoiceVo> acesToVos(List<InvoiceTitleInfo> titleInfos) {
        List<InvoiceVo> invoices = new ArrayList<>();
        // A null list throws NullPointerException; each entry goes through aceToVo, so the
        // implementation decides what a null entry becomes.
        for (InvoiceTitleInfo titleInfo : titleInfos) {
            InvoiceVo invoiceVo = aceToVo(titleInfo);
            invoices.add(invoiceVo);
        }
        return invoices;
    }

}
