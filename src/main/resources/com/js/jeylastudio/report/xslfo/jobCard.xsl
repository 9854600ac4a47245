<?xml version="1.0" encoding="UTF-8"?>
<!--
  Daily job card of one staff member, A4 portrait. Reads the XML that
  report/xmlReader/JobCardXmlReader writes: jobCard > properties, labels (job field captions under
  labels/job), data (jobs grouped by start time).
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

    <xsl:output method="xml" indent="no" encoding="UTF-8"/>

    <xsl:template match="/jobCard">
        <xsl:variable name="labels" select="labels"/>
        <xsl:variable name="data" select="data"/>
        <fo:root font-family="{properties/fontFamily}" font-size="10pt">
            <fo:layout-master-set>
                <fo:simple-page-master master-name="A4" page-height="29.7cm" page-width="21cm"
                                       margin-top="1.5cm" margin-bottom="1.5cm"
                                       margin-left="1.5cm" margin-right="1.5cm">
                    <fo:region-body margin-bottom="1.2cm"/>
                    <fo:region-after extent="1cm"/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="A4">
                <fo:static-content flow-name="xsl-region-after">
                    <fo:block text-align="end" font-size="8pt">
                        <xsl:value-of select="$labels/page"/>
                        <xsl:text> </xsl:text>
                        <fo:page-number/>
                    </fo:block>
                </fo:static-content>
                <fo:flow flow-name="xsl-region-body">
                    <fo:block font-size="9pt" color="#555555"><xsl:value-of select="$data/app"/></fo:block>
                    <fo:block font-size="18pt" font-weight="bold"><xsl:value-of select="$labels/report"/></fo:block>
                    <fo:block font-size="12pt" space-after="1mm"><xsl:value-of select="$data/cardDate"/></fo:block>
                    <fo:block>
                        <fo:inline font-weight="bold"><xsl:value-of select="$labels/staff"/></fo:inline>
                        <xsl:text> </xsl:text>
                        <xsl:value-of select="$data/cardStaff"/>
                    </fo:block>
                    <fo:block font-size="8pt" space-after="5mm">
                        <xsl:value-of select="$labels/reportGenerated"/>
                        <xsl:text> </xsl:text>
                        <xsl:value-of select="$data/cardGenerated"/>
                    </fo:block>

                    <xsl:if test="not($data/jobStartTimes/jobStartTime)">
                        <fo:block/>
                    </xsl:if>
                    <xsl:for-each select="$data/jobStartTimes/jobStartTime">
                        <fo:block font-size="12pt" font-weight="bold" background-color="#E6E6E6"
                                  padding="1mm" space-before="4mm" keep-with-next.within-page="always">
                            <xsl:value-of select="time"/>
                        </fo:block>
                        <xsl:for-each select="jobs/job">
                            <fo:block border-bottom="0.3pt solid #B4B4B4" padding="1mm" keep-together.within-page="always">
                                <fo:block font-weight="bold">
                                    <xsl:value-of select="service"/>
                                    <xsl:if test="normalize-space(endTime) != ''">
                                        <xsl:text> (- </xsl:text>
                                        <xsl:value-of select="endTime"/>
                                        <xsl:text>)</xsl:text>
                                    </xsl:if>
                                    <xsl:if test="normalize-space(status) != ''">
                                        <xsl:text>  </xsl:text>
                                        <fo:inline font-weight="normal" font-style="italic"><xsl:value-of select="status"/></fo:inline>
                                    </xsl:if>
                                </fo:block>
                                <xsl:call-template name="field">
                                    <xsl:with-param name="label" select="$labels/job/charge"/>
                                    <xsl:with-param name="value" select="charge"/>
                                </xsl:call-template>
                                <xsl:call-template name="field">
                                    <xsl:with-param name="label" select="$labels/job/clientName"/>
                                    <xsl:with-param name="value" select="clientName"/>
                                </xsl:call-template>
                                <xsl:call-template name="field">
                                    <xsl:with-param name="label" select="$labels/job/clientId"/>
                                    <xsl:with-param name="value" select="clientId"/>
                                </xsl:call-template>
                                <xsl:call-template name="field">
                                    <xsl:with-param name="label" select="$labels/job/clientPhone"/>
                                    <xsl:with-param name="value" select="clientPhone"/>
                                </xsl:call-template>
                                <xsl:call-template name="field">
                                    <xsl:with-param name="label" select="$labels/job/clientEmail"/>
                                    <xsl:with-param name="value" select="clientEmail"/>
                                </xsl:call-template>
                                <xsl:call-template name="field">
                                    <xsl:with-param name="label" select="$labels/job/appointmentNote"/>
                                    <xsl:with-param name="value" select="appointmentNote"/>
                                </xsl:call-template>
                            </fo:block>
                        </xsl:for-each>
                    </xsl:for-each>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>

    <!-- one caption and value line of a job; empty values are left out -->
    <xsl:template name="field">
        <xsl:param name="label"/>
        <xsl:param name="value"/>
        <xsl:if test="normalize-space($value) != ''">
            <fo:block start-indent="4mm" linefeed-treatment="preserve">
                <fo:inline font-weight="bold"><xsl:value-of select="$label"/></fo:inline>
                <xsl:text> </xsl:text>
                <xsl:value-of select="$value"/>
            </fo:block>
        </xsl:if>
    </xsl:template>
</xsl:stylesheet>
