package com.telvafen.ihuanxiao.bean;

/**
 * One weekly or monthly health report in the report lists. The values are fixed by the
 * constructor; the "shape" fields are the share title, content and link.
 */
public class WeekMonthReportBean {

    private String healthReportName;

    private String healthReportUrl;

    private String shapetitle;

    private String shapeurl;

    private String shapecontent;

    private String iconurl;

    public WeekMonthReportBean(String healthReportName, String healthReportUrl, String shapetitle, String shapeurl, String shapecontent, String iconurl) {
        this.healthReportName = healthReportName;
        this.healthReportUrl = healthReportUrl;
        this.shapetitle = shapetitle;
        this.shapeurl = shapeurl;
        this.shapecontent = shapecontent;
        this.iconurl = iconurl;
    }

    public String getHealthReportName() {
        return healthReportName;
    }

    public String getHealthReportUrl() {
        return healthReportUrl;
    }

    public String getShapetitle() {
        return shapetitle;
    }

    public String getShapeurl() {
        return shapeurl;
    }

    public String getShapecontent() {
        return shapecontent;
    }

    public String getIconurl() {
        return iconurl;
    }
}
