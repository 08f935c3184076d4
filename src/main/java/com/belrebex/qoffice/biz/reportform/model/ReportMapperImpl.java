/*
 * Implements ReportMapper's abstract single-item mappings by copying fields one by one, and each
 * returns null for a null input. Department mapping also converts the department's type list.
 * Report data mapping formats its date through the inherited reportDateToFormat.
 */
package com.belrebex.qoffice.biz.reportform.model;

import com.belrebex.protocol.chartreport.ReportData;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportType;

import java.util.ArrayList;
import java.util.List;

public class ReportMapperImpl extends ReportMapper {
  @Override
  public ReportDeptVo aceToVo(ReportDept dept) {
    if (dept == null) {
      return null;
    }

    ReportDeptVo reportDeptVo = new ReportDeptVo();

    reportDeptVo.setDeptId(dept.getDeptId());
    reportDeptVo.setDeptName(dept.getDeptName());
    reportDeptVo.setTypeList(reportTypeArrayListToReportTypeVoList(dept.getTypeList()));

    return reportDeptVo;
  }

  @Override
  public ReportTypeVo aceToVo(ReportType type) {
    if (type == null) {
      return null;
    }

    ReportTypeVo reportTypeVo = new ReportTypeVo();

    reportTypeVo.setTypeId(type.getTypeId());
    reportTypeVo.setTypeName(type.getTypeName());

    return reportTypeVo;
  }

  @Override
  public ReportDataVo aceToVo(ReportData data) {
    if (data == null) {
      return null;
    }

    ReportDataVo reportDataVo = new ReportDataVo();

    reportDataVo.setId(data.getId());
    reportDataVo.setTitle(data.getTitle());
    // The epoch-millisecond date is turned into display text here, so the view object receives a
    // formatted string.
    reportDataVo.setReportDate(reportDateToFormat(data.getReportDate()));
    reportDataVo.setReportId(data.getReportId());

    return reportDataVo;
  }

  /**
   * Unlike acesToVos, this helper keeps a null list as null instead of turning it into an empty
   * one. Each element goes through the ReportType overload.
   */
  protected List<ReportTypeVo> reportTypeArrayListToReportTypeVoList(
      ArrayList<ReportType> arrayList) {
    if (arrayList == null) {
      return null;
    }

    List<ReportTypeVo> list = new ArrayList<ReportTypeVo>();
    for (ReportType reportType : arrayList) {
      list.add(aceToVo(reportType));
    }

    return list;
  }
}
