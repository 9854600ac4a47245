<?xml version="1.0" encoding="UTF-8"?>
<!--
  Staff weekly roster, A4 landscape: one row per staff member, one column per day. Reads the XML
  that report/xmlReader/WeeklyRosterXmlReader writes: weeklyRoster > properties, labels, data
  (dates date1..date7, staffMembers with day1..day7).
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

    <xsl:output method="xml" indent="no" encoding="UTF-8"/>

    <xsl:template match="/weeklyRoster">
        <xsl:variable name="labels" select="labels"/>
        <xsl:variable name="data" select="data"/>
        <fo:root font-family="{properties/fontFamily}" font-size="9pt">
            <fo:layout-master-set>
                <fo:simple-page-master master-name="A4-landscape" page-height="21cm" page-width="29.7cm"
                                       margin-top="1.2cm" margin-bottom="1.2cm"
                                       margin-left="1.2cm" margin-right="1.2cm">
                    <fo:region-body margin-bottom="1cm"/>
                    <fo:region-after extent="0.8cm"/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="A4-landscape">
                <fo:static-content flow-name="xsl-region-after">
                    <fo:block text-align="end" font-size="8pt"><fo:page-number/></fo:block>
                </fo:static-content>
                <fo:flow flow-name="xsl-region-body">
                    <fo:block font-size="9pt" color="#555555"><xsl:value-of select="$labels/appTitle"/></fo:block>
                    <fo:block font-size="18pt" font-weight="bold" space-after="2mm">
                        <xsl:value-of select="$labels/reportTitle"/>
                    </fo:block>
                    <fo:block space-after="5mm">
                        <xsl:value-of select="$labels/reportPeriod"/>
                        <xsl:text> </xsl:text>
                        <xsl:value-of select="$data/periodFrom"/>
                        <xsl:text> - </xsl:text>
                        <xsl:value-of select="$data/periodTo"/>
                    </fo:block>

                    <fo:table table-layout="fixed" width="100%" border="0.5pt solid #B4B4B4">
                        <fo:table-column column-width="16%"/>
                        <fo:table-column column-width="12%" number-columns-repeated="7"/>
                        <fo:table-header>
                            <fo:table-row font-weight="bold" background-color="#E6E6E6">
                                <fo:table-cell padding="1mm" border="0.5pt solid #B4B4B4"><fo:block/></fo:table-cell>
                                <xsl:for-each select="$data/dates/*">
                                    <fo:table-cell padding="1mm" border="0.5pt solid #B4B4B4">
                                        <fo:block text-align="center"><xsl:value-of select="."/></fo:block>
                                    </fo:table-cell>
                                </xsl:for-each>
                            </fo:table-row>
                        </fo:table-header>
                        <fo:table-body>
                            <xsl:if test="not($data/staffMembers/staffMember)">
                                <fo:table-row>
                                    <fo:table-cell number-columns-spanned="8"><fo:block/></fo:table-cell>
                                </fo:table-row>
                            </xsl:if>
                            <xsl:for-each select="$data/staffMembers/staffMember">
                                <fo:table-row keep-together.within-page="always">
                                    <fo:table-cell padding="1mm" border="0.5pt solid #B4B4B4">
                                        <fo:block font-weight="bold"><xsl:value-of select="name"/></fo:block>
                                    </fo:table-cell>
                                    <xsl:for-each select="day1 | day2 | day3 | day4 | day5 | day6 | day7">
                                        <fo:table-cell padding="1mm" border="0.5pt solid #B4B4B4">
                                            <fo:block text-align="center"><xsl:value-of select="description"/></fo:block>
                                            <xsl:if test="normalize-space(start) != '' or normalize-space(end) != ''">
                                                <fo:block text-align="center">
                                                    <xsl:value-of select="start"/>
                                                    <xsl:if test="normalize-space(end) != ''">
                                                        <xsl:text> - </xsl:text>
                                                        <xsl:value-of select="end"/>
                                                    </xsl:if>
                                                </fo:block>
                                            </xsl:if>
                                        </fo:table-cell>
                                    </xsl:for-each>
                                </fo:table-row>
                            </xsl:for-each>
                        </fo:table-body>
                    </fo:table>

                    <fo:block space-before="5mm" font-size="8pt"><xsl:value-of select="$labels/note"/></fo:block>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>
</xsl:stylesheet>
