<?xml version="1.0" encoding="UTF-8"?>
<!--
  Gift voucher, A4 portrait. Reads the XML that report/xmlReader/VoucherXmlReader writes:
  voucher > properties, labels, data (with businessDetails).
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

    <xsl:output method="xml" indent="no" encoding="UTF-8"/>

    <xsl:template match="/voucher">
        <xsl:variable name="labels" select="labels"/>
        <xsl:variable name="data" select="data"/>
        <fo:root font-family="{properties/fontFamily}" font-size="11pt">
            <fo:layout-master-set>
                <fo:simple-page-master master-name="A4" page-height="29.7cm" page-width="21cm"
                                       margin-top="2cm" margin-bottom="2cm"
                                       margin-left="2cm" margin-right="2cm">
                    <fo:region-body/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="A4">
                <fo:flow flow-name="xsl-region-body">
                    <fo:block border="1pt solid black" padding="8mm">
                        <fo:block font-size="22pt" font-weight="bold" text-align="center" space-after="8mm">
                            <xsl:value-of select="$labels/title"/>
                        </fo:block>
                        <fo:block font-size="26pt" font-weight="bold" text-align="center" space-after="8mm">
                            <xsl:value-of select="$data/amount"/>
                        </fo:block>
                        <fo:table table-layout="fixed" width="100%">
                            <fo:table-column column-width="30%"/>
                            <fo:table-column column-width="70%"/>
                            <fo:table-body>
                                <xsl:call-template name="line">
                                    <xsl:with-param name="label" select="$labels/to"/>
                                    <xsl:with-param name="value" select="$data/to"/>
                                </xsl:call-template>
                                <xsl:call-template name="line">
                                    <xsl:with-param name="label" select="$labels/message"/>
                                    <xsl:with-param name="value" select="$data/message"/>
                                </xsl:call-template>
                                <xsl:call-template name="line">
                                    <xsl:with-param name="label" select="$labels/from"/>
                                    <xsl:with-param name="value" select="$data/from"/>
                                </xsl:call-template>
                                <xsl:call-template name="line">
                                    <xsl:with-param name="label" select="$labels/expiry"/>
                                    <xsl:with-param name="value" select="$data/expiry"/>
                                </xsl:call-template>
                                <xsl:call-template name="line">
                                    <xsl:with-param name="label" select="$labels/voucherNumber"/>
                                    <xsl:with-param name="value" select="$data/voucherNumber"/>
                                </xsl:call-template>
                            </fo:table-body>
                        </fo:table>
                    </fo:block>
                    <fo:block space-before="10mm" text-align="center">
                        <xsl:apply-templates select="$data/businessDetails"/>
                    </fo:block>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>

    <xsl:template name="line">
        <xsl:param name="label"/>
        <xsl:param name="value"/>
        <fo:table-row>
            <fo:table-cell padding="1.5mm">
                <fo:block font-weight="bold"><xsl:value-of select="$label"/></fo:block>
            </fo:table-cell>
            <fo:table-cell padding="1.5mm">
                <fo:block linefeed-treatment="preserve"><xsl:value-of select="$value"/></fo:block>
            </fo:table-cell>
        </fo:table-row>
    </xsl:template>

    <xsl:template match="businessDetails">
        <fo:block font-size="13pt" font-weight="bold"><xsl:value-of select="name"/></fo:block>
        <fo:block>
            <xsl:value-of select="address/street"/>
            <xsl:text> </xsl:text>
            <xsl:value-of select="address/suburb"/>
            <xsl:text> </xsl:text>
            <xsl:value-of select="address/state"/>
            <xsl:text> </xsl:text>
            <xsl:value-of select="address/postcode"/>
        </fo:block>
        <fo:block>
            <xsl:value-of select="phone"/>
            <xsl:text>  </xsl:text>
            <xsl:value-of select="email"/>
            <xsl:text>  </xsl:text>
            <xsl:value-of select="web"/>
        </fo:block>
        <fo:block><xsl:value-of select="businessNumber"/></fo:block>
    </xsl:template>
</xsl:stylesheet>
