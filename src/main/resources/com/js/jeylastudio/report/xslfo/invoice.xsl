<?xml version="1.0" encoding="UTF-8"?>
<!--
  Tax invoice and refund invoice, A4 portrait. Reads the XML that report/xmlReader/InvoiceXmlReader
  writes: invoice > properties, labels, data.
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

    <xsl:output method="xml" indent="no" encoding="UTF-8"/>

    <xsl:template match="/invoice">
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
                    <fo:block text-align="end" font-size="8pt">
                        <xsl:value-of select="$labels/page"/>
                        <xsl:text> </xsl:text>
                        <fo:page-number/>
                    </fo:block>
                </fo:static-content>
                <fo:flow flow-name="xsl-region-body">
                    <!-- business details and title -->
                    <fo:table table-layout="fixed" width="100%">
                        <fo:table-column column-width="60%"/>
                        <fo:table-column column-width="40%"/>
                        <fo:table-body>
                            <fo:table-row>
                                <fo:table-cell>
                                    <xsl:apply-templates select="$data/businessDetails"/>
                                </fo:table-cell>
                                <fo:table-cell>
                                    <fo:block font-size="18pt" font-weight="bold" text-align="end"
                                              space-after="4mm">
                                        <xsl:value-of select="$labels/title"/>
                                    </fo:block>
                                    <fo:block text-align="end">
                                        <xsl:value-of select="$labels/invoiceNumber"/>
                                        <xsl:text> </xsl:text>
                                        <xsl:value-of select="$data/invoiceNumber"/>
                                    </fo:block>
                                    <fo:block text-align="end">
                                        <xsl:value-of select="$labels/date"/>
                                        <xsl:text> </xsl:text>
                                        <xsl:value-of select="$data/date"/>
                                    </fo:block>
                                </fo:table-cell>
                            </fo:table-row>
                        </fo:table-body>
                    </fo:table>

                    <!-- sale items -->
                    <fo:table table-layout="fixed" width="100%" space-before="8mm">
                        <fo:table-column column-width="18%"/>
                        <fo:table-column column-width="37%"/>
                        <fo:table-column column-width="7%"/>
                        <fo:table-column column-width="13%"/>
                        <fo:table-column column-width="12%"/>
                        <fo:table-column column-width="13%"/>
                        <fo:table-header>
                            <fo:table-row font-weight="bold" background-color="#E6E6E6">
                                <fo:table-cell padding="1mm"><fo:block><xsl:value-of select="$labels/tableHeaders/code"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block><xsl:value-of select="$labels/tableHeaders/item"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$labels/tableHeaders/qty"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$labels/tableHeaders/price"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$labels/tableHeaders/tax"/></fo:block></fo:table-cell>
                                <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="$labels/tableHeaders/total"/></fo:block></fo:table-cell>
                            </fo:table-row>
                        </fo:table-header>
                        <fo:table-body>
                            <xsl:if test="not($data/saleItems/item)">
                                <fo:table-row>
                                    <fo:table-cell number-columns-spanned="6"><fo:block/></fo:table-cell>
                                </fo:table-row>
                            </xsl:if>
                            <xsl:for-each select="$data/saleItems/item">
                                <fo:table-row border-bottom="0.3pt solid #B4B4B4">
                                    <fo:table-cell padding="1mm"><fo:block wrap-option="wrap"><xsl:value-of select="code"/></fo:block></fo:table-cell>
                                    <fo:table-cell padding="1mm">
                                        <fo:block><xsl:value-of select="item"/></fo:block>
                                        <xsl:if test="normalize-space(comment) != ''">
                                            <fo:block font-size="8pt" font-style="italic"><xsl:value-of select="comment"/></fo:block>
                                        </xsl:if>
                                    </fo:table-cell>
                                    <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="qty"/></fo:block></fo:table-cell>
                                    <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="price"/></fo:block></fo:table-cell>
                                    <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="tax"/></fo:block></fo:table-cell>
                                    <fo:table-cell padding="1mm"><fo:block text-align="end"><xsl:value-of select="total"/></fo:block></fo:table-cell>
                                </fo:table-row>
                            </xsl:for-each>
                        </fo:table-body>
                    </fo:table>

                    <!-- totals and payments -->
                    <fo:table table-layout="fixed" width="100%" space-before="6mm" keep-together.within-page="always">
                        <fo:table-column column-width="45%"/>
                        <fo:table-column column-width="30%"/>
                        <fo:table-column column-width="25%"/>
                        <fo:table-body>
                            <fo:table-row>
                                <fo:table-cell><fo:block/></fo:table-cell>
                                <fo:table-cell number-columns-spanned="2" border-bottom="0.5pt solid black" padding="1mm">
                                    <fo:block font-weight="bold"><xsl:value-of select="$labels/subTotals/title"/></fo:block>
                                </fo:table-cell>
                            </fo:table-row>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/subTotals/totalDue"/>
                                <xsl:with-param name="value" select="$data/total"/>
                                <xsl:with-param name="bold" select="'bold'"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/subTotals/tax"/>
                                <xsl:with-param name="value" select="$data/tax"/>
                            </xsl:call-template>
                            <!-- the reader writes rounding only when it applies -->
                            <xsl:if test="$data/rounding">
                                <xsl:call-template name="amountRow">
                                    <xsl:with-param name="label" select="$labels/subTotals/rounding"/>
                                    <xsl:with-param name="value" select="$data/rounding"/>
                                </xsl:call-template>
                            </xsl:if>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/subTotals/tendered"/>
                                <xsl:with-param name="value" select="$data/tendered"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/payment/cash"/>
                                <xsl:with-param name="value" select="$data/cash"/>
                                <xsl:with-param name="indent" select="'4mm'"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/payment/credit"/>
                                <xsl:with-param name="value" select="$data/credit"/>
                                <xsl:with-param name="indent" select="'4mm'"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/payment/debit"/>
                                <xsl:with-param name="value" select="$data/debit"/>
                                <xsl:with-param name="indent" select="'4mm'"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/payment/voucher"/>
                                <xsl:with-param name="value" select="$data/voucher"/>
                                <xsl:with-param name="indent" select="'4mm'"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/payment/cheque"/>
                                <xsl:with-param name="value" select="$data/cheque"/>
                                <xsl:with-param name="indent" select="'4mm'"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/subTotals/balance"/>
                                <xsl:with-param name="value" select="$data/balance"/>
                            </xsl:call-template>
                            <xsl:call-template name="amountRow">
                                <xsl:with-param name="label" select="$labels/subTotals/change"/>
                                <xsl:with-param name="value" select="$data/change"/>
                            </xsl:call-template>
                        </fo:table-body>
                    </fo:table>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>

    <!-- one label and amount line of the totals block -->
    <xsl:template name="amountRow">
        <xsl:param name="label"/>
        <xsl:param name="value"/>
        <xsl:param name="bold" select="'normal'"/>
        <xsl:param name="indent" select="'0mm'"/>
        <fo:table-row font-weight="{$bold}">
            <fo:table-cell><fo:block/></fo:table-cell>
            <fo:table-cell padding="0.7mm" padding-left="{$indent}">
                <fo:block><xsl:value-of select="$label"/></fo:block>
            </fo:table-cell>
            <fo:table-cell padding="0.7mm">
                <fo:block text-align="end"><xsl:value-of select="$value"/></fo:block>
            </fo:table-cell>
        </fo:table-row>
    </xsl:template>

    <xsl:template match="businessDetails">
        <fo:block font-size="13pt" font-weight="bold"><xsl:value-of select="name"/></fo:block>
        <fo:block><xsl:value-of select="address/street"/></fo:block>
        <fo:block>
            <xsl:value-of select="address/suburb"/>
            <xsl:text> </xsl:text>
            <xsl:value-of select="address/state"/>
            <xsl:text> </xsl:text>
            <xsl:value-of select="address/postcode"/>
        </fo:block>
        <fo:block><xsl:value-of select="phone"/></fo:block>
        <fo:block><xsl:value-of select="email"/></fo:block>
        <fo:block><xsl:value-of select="web"/></fo:block>
        <fo:block><xsl:value-of select="businessNumber"/></fo:block>
    </xsl:template>
</xsl:stylesheet>
