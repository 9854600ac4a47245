<?xml version="1.0" encoding="UTF-8"?>
<!--
  Total sales for a period, A4 portrait. Reads the XML that report/xmlReader/TotalSalesXmlReader
  writes: totalSales > properties, labels, data.
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

    <xsl:output method="xml" indent="no" encoding="UTF-8"/>

    <xsl:template match="/totalSales">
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

                    <!-- sales summary -->
                    <fo:table table-layout="fixed" width="100%">
                        <fo:table-column column-width="70%"/>
                        <fo:table-column column-width="30%"/>
                        <fo:table-body>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="concat($labels/sales/gross, ' *')"/>
                                <xsl:with-param name="value" select="$data/sales/gross"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/sales/refunds"/>
                                <xsl:with-param name="value" select="$data/sales/refunds"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="concat($labels/sales/issuedVouchers, ' **')"/>
                                <xsl:with-param name="value" select="$data/sales/issuedVouchers"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/sales/expiredVouchers"/>
                                <xsl:with-param name="value" select="$data/sales/expiredVouchers"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/sales/net"/>
                                <xsl:with-param name="value" select="$data/sales/net"/>
                                <xsl:with-param name="bold" select="'bold'"/>
                            </xsl:call-template>
                        </fo:table-body>
                    </fo:table>

                    <!-- payment breakdown: one row each for sales, refunds and tips -->
                    <fo:block font-size="12pt" font-weight="bold" space-before="8mm" space-after="2mm">
                        <xsl:value-of select="$labels/breakdown/title"/>
                    </fo:block>
                    <fo:table table-layout="fixed" width="100%" font-size="9pt">
                        <fo:table-column column-width="16%"/>
                        <fo:table-column column-width="12%" number-columns-repeated="7"/>
                        <fo:table-header>
                            <fo:table-row font-weight="bold" background-color="#E6E6E6">
                                <fo:table-cell padding="1mm"><fo:block/></fo:table-cell>
                                <xsl:for-each select="$labels/breakdown/cash | $labels/breakdown/credit | $labels/breakdown/debit | $labels/breakdown/voucherRedeem | $labels/breakdown/voucherIssue | $labels/breakdown/cheque | $labels/breakdown/total">
                                    <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="."/></fo:block></fo:table-cell>
                                </xsl:for-each>
                            </fo:table-row>
                        </fo:table-header>
                        <fo:table-body>
                            <xsl:call-template name="breakdownRow">
                                <xsl:with-param name="label" select="$labels/breakdown/sales"/>
                                <xsl:with-param name="row" select="$data/breakdown/sales"/>
                            </xsl:call-template>
                            <xsl:call-template name="breakdownRow">
                                <xsl:with-param name="label" select="$labels/breakdown/refunds"/>
                                <xsl:with-param name="row" select="$data/breakdown/refunds"/>
                            </xsl:call-template>
                            <xsl:call-template name="breakdownRow">
                                <xsl:with-param name="label" select="$labels/breakdown/tips"/>
                                <xsl:with-param name="row" select="$data/breakdown/tips"/>
                            </xsl:call-template>
                        </fo:table-body>
                    </fo:table>

                    <!-- sales by category -->
                    <fo:block font-size="12pt" font-weight="bold" space-before="8mm" space-after="2mm">
                        <xsl:value-of select="$labels/categories/title"/>
                    </fo:block>
                    <fo:table table-layout="fixed" width="100%">
                        <fo:table-column column-width="70%"/>
                        <fo:table-column column-width="30%"/>
                        <fo:table-body>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/categories/services"/>
                                <xsl:with-param name="value" select="$data/categories/services"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/categories/products"/>
                                <xsl:with-param name="value" select="$data/categories/products"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/categories/vouchers"/>
                                <xsl:with-param name="value" select="$data/categories/vouchers"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/categories/total"/>
                                <xsl:with-param name="value" select="$data/categories/total"/>
                                <xsl:with-param name="bold" select="'bold'"/>
                            </xsl:call-template>
                        </fo:table-body>
                    </fo:table>

                    <fo:block space-before="8mm" font-size="8pt">
                        <xsl:text>* </xsl:text>
                        <xsl:value-of select="$labels/footnotes/grossSales"/>
                    </fo:block>
                    <fo:block space-before="1mm" font-size="8pt">
                        <xsl:text>** </xsl:text>
                        <xsl:value-of select="$labels/footnotes/issuedVouchers"/>
                    </fo:block>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>

    <xsl:template name="amountRow">
        <xsl:param name="label"/>
        <xsl:param name="value"/>
        <xsl:param name="bold" select="'normal'"/>
        <fo:table-row font-weight="{$bold}" border-bottom="0.3pt solid #B4B4B4">
            <fo:table-cell padding="1mm"><fo:block><xsl:value-of select="$label"/></fo:block></fo:table-cell>
            <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$value"/></fo:block></fo:table-cell>
        </fo:table-row>
    </xsl:template>

    <xsl:template name="breakdownRow">
        <xsl:param name="label"/>
        <xsl:param name="row"/>
        <fo:table-row border-bottom="0.3pt solid #B4B4B4">
            <fo:table-cell padding="1mm"><fo:block font-weight="bold"><xsl:value-of select="$label"/></fo:block></fo:table-cell>
            <xsl:for-each select="$row/cash | $row/credit | $row/debit | $row/voucherRedeem | $row/voucherIssue | $row/cheque">
                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="."/></fo:block></fo:table-cell>
            </xsl:for-each>
            <fo:table-cell padding="1mm"><fo:block text-align="end" font-weight="bold"><xsl:value-of select="$row/total"/></fo:block></fo:table-cell>
        </fo:table-row>
    </xsl:template>
</xsl:stylesheet>
