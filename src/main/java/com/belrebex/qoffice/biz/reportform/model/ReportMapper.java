/*
 * Converts report protocol objects into the view-model objects used by the report screens. The
 * abstract single-item overloads are filled in by ReportMapperImpl, which MapStruct's
 * Mappers.getMapper finds by its Impl name. The concrete methods here wrap lists, format dates and
 * turn a detail map into table rows plus chart values. The list helpers call the single-item
 * aceToVo overloads, so a null list gives an empty result rather than null.
 */
package com.belrebex.qoffice.biz.reportform.model;

import android.text.TextUtils;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.model.Triplet;
import com.belrebex.protocol.chartreport.ReportData;
import com.belrebex.protocol.chartreport.ReportDataList;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportDetailMap;
import com.belrebex.protocol.chartreport.ReportType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.mapstruct.factory.Mappers;

public abstract class ReportMapper {

  /**
   * Shared instance for callers, resolved once when the class loads.
   */
  public static ReportMapper INSTANCE = Mappers.getMapper(ReportMapper.class);

  /**
   * A null input gives an empty list. Each department goes through the ReportDept overload, so a
   * null element becomes a null entry.
   */
  public List<ReportDeptVo> acesToVos(List<ReportDept> data) {
    List<ReportDeptVo> vos = new ArrayList<>();
    if (data != null) {
      for (ReportDept s : data) {
        vos.add(aceToVo(s));
      }
    }

    return vos;
  }

  /**
   * Expects a non-null wrapper. The count is copied as it is, and a null inner list becomes an
   * empty one.
   */
  public ReportDataListVo aceToVo(ReportDataList reportDataList) {
    ReportDataListVo listVo = new ReportDataListVo();

    listVo.setListCount(reportDataList.getListCount());
    listVo.setReportDataVos(reportDataToVos(reportDataList.getDateList()));
    return listVo;
  }

  public abstract ReportTypeVo aceToVo(ReportType type);

  public abstract ReportDeptVo aceToVo(ReportDept dept);

  /**
   * Formats epoch milliseconds with the shared DateUtils pattern. ReportMapperImpl uses it for
   * each report date.
   */
  public String reportDateToFormat(long time) {
    return DateUtils.DATE_FORMAT.format(new Date(time));
  }

  public abstract ReportDataVo aceToVo(ReportData data);

  public List<ReportDataVo> reportDataToVos(List<ReportData> data) {
    List<ReportDataVo> vos = new ArrayList<>();
    if (data != null) {
      for (ReportData s : data) {
        vos.add(aceToVo(s));
      }
    }

    return vos;
  }

  /**
   * Returns every row for the table, one ChartValue per non-header row, and the map's title. Which
   * entry counts as the header depends on the map's iteration order. In each later row, cell 0
   * becomes the chart title and cell n is paired with header cell n. For example, header [Name,
   * Sales] and row [A, 3.14159] give title A and FormData(Sales, 3.14).
   */
  public Triplet<List<List<String>>, List<ChartValue>, String> aceToVo(
      ReportDetailMap reportDetailMap) {
    List<List<String>> rows = new ArrayList<>();
    List<ChartValue> chartValues = new ArrayList<>();
    int index = 0;
    // the first row holds the column headers
    List<String> firstStr = null;
    for (Map.Entry<String, ArrayList<String>> entry : reportDetailMap.getDetailMap()
        .entrySet()) {
      List<String> list = entry.getValue();
      rows.add(list);
      if (index != 0) {
        ChartValue chartValue = new ChartValue();
        int level = 0;
        for (String s : list) {
          if (level == 0) {
            chartValue.setTitle(s);
          } else {
            String label = firstStr.get(level);
            String cell = list.get(level);
            double value = strToDouble(cell);
            chartValue.appedFormData(new FormData(label, value));
          }
          level++;
        }
        chartValues.add(chartValue);
      } else {
        firstStr = list;
      }
      index++;
    }
    return new Triplet<>(rows, chartValues, reportDetailMap.getTitle());
  }

  /**
   * Blank or unparseable text counts as 0, and the result is rounded to two decimals by way of a
   * string. For example, "3.14159" becomes 3.14 and "abc" becomes 0.0.
   */
  private double strToDouble(String s) {
    double result = 0;
    if (!TextUtils.isEmpty(s)) {
      try {
        result = Double.parseDouble(s);
      } catch (Exception e) {
        // ignore
      }
    }
    // Locale.CHINA keeps a dot as the decimal separator, so Double.parseDouble can read the
    // formatted text back.
    return Double.parseDouble(String.format(Locale.CHINA, "%.2f", result));
  }
}
