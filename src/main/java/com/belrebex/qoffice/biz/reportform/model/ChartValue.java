package com.belrebex.qoffice.biz.reportform.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a report as a chart series: the row's title and its values by column.
 */
public class ChartValue {

    private String title;
    private final List<FormData> formData = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FormData> getFormData() {
        return formData;
    }

    public void appedFormData(FormData data) {
        formData.add(data);
    }
}
