<?xml version="1.0" encoding="UTF-8"?>
<!--
  Cash register (till) reconciliation, A4 portrait. Reads the XML that
  report/xmlReader/RegisterReconcileXmlReader writes: registerReconcile > properties, labels, data.
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

    <xsl:output method="xml" indent="no" encoding="UTF-8"/>

    <xsl:template match="/registerReconcile">
        <xsl:variable name="labels" select="labels"/>
        <xsl:variable name="data" select="data"/>
        <fo:root font-family="{properties/fontFamily}" font-size="10pt">
            <fo:layout-master-set>
                <fo:simple-page-master master-name="A4" page-height="29.7cm" page-width="21cm"
                                       margin-top="1.5cm" margin-bottom="1.5cm"
                                       margin-left="1.8cm" margin-right="1.8cm">
                    <fo:region-body margin-bottom="1.2cm"/>
                    <fo:region-after extent="1cm"/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="A4">
                <fo:static-content flow-name="xsl-region-after">
                    <fo:block text-align="end" font-size="8pt"><fo:page-number/></fo:block>
                </fo:static-content>
                <fo:flow flow-name="xsl-region-body">
                    <fo:block font-size="9pt" color="#555555"><xsl:value-of select="$labels/appTitle"/></fo:block>
                    <fo:block font-size="18pt" font-weight="bold" space-after="2mm">
                        <xsl:value-of select="$labels/reportTitle"/>
                    </fo:block>
                    <fo:block space-after="6mm">
                        <xsl:value-of select="$labels/reportPeriod"/>
                        <xsl:text> </xsl:text>
                        <xsl:value-of select="$data/periodFrom"/>
                        <xsl:text> - </xsl:text>
                        <xsl:value-of select="$data/periodTo"/>
                    </fo:block>

                    <fo:table table-layout="fixed" width="100%">
                        <fo:table-column column-width="32%"/>
                        <fo:table-column column-width="17%"/>
                        <fo:table-column column-width="17%"/>
                        <fo:table-column column-width="17%"/>
                        <fo:table-column column-width="17%"/>
                        <fo:table-header>
                            <fo:table-row font-weight="bold" background-color="#E6E6E6">
                                <fo:table-cell padding="1mm"><fo:block><xsl:value-of select="$labels/tableHeadings/id"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$labels/tableHeadings/startingCash"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$labels/tableHeadings/cashIn"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$labels/tableHeadings/cashOut"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$labels/tableHeadings/endCash"/></fo:block></fo:table-cell>
                            </fo:table-row>
                        </fo:table-header>
                        <fo:table-body>
                            <xsl:if test="not($data/terminals/terminal)">
                                <fo:table-row>
                                    <fo:table-cell number-columns-spanned="5"><fo:block/></fo:table-cell>
                                </fo:table-row>
                            </xsl:if>
                            <xsl:for-each select="$data/terminals/terminal">
                                <fo:table-row border-bottom="0.3pt solid #B4B4B4">
                                    <fo:table-cell padding="1mm"><fo:block><xsl:value-of select="id"/></fo:block></fo:table-cell>
                                    <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="startCash"/></fo:block></fo:table-cell>
                                    <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="cashIn"/></fo:block></fo:table-cell>
                                    <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="cashOut"/></fo:block></fo:table-cell>
                                    <fo:table-cell padding="1mm"><fo:block text-align="end" font-weight="bold"><xsl:value-of select="endCash"/></fo:block></fo:table-cell>
                                </fo:table-row>
                            </xsl:for-each>
                        </fo:table-body>
                    </fo:table>

                    <fo:block space-before="6mm" font-size="9pt"><xsl:value-of select="$labels/note"/></fo:block>
                    <fo:block space-before="2mm" font-size="9pt"><xsl:value-of select="$labels/note2"/></fo:block>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>
</xsl:stylesheet>
