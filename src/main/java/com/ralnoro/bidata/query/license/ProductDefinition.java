package com.ralnoro.bidata.query.license;

/**
 * Defines the SAS products that are controlled by the X3_BIRD license server.
 * <p>
 * This product definitions currently support only :
 * <ul>
 * <li>Visual Analytics Explorer
 * <li>Visual Statistics
 * </ul>
 */
public class ProductDefinition
{
	/**
	 * The product name or identifier used by BIRD.
	 */
	private ProductNameEnum _productName = ProductNameEnum.none;
	/**
	 * The SAS product identifier (VISUAL_STATISTICS_PRODUCT_ID, 952) (VISUAL_ANALYTICS_EXPLORER_PRODUCT_ID, 985).
	 */
	private int _productIdentifier;

	/**
	 * Defines a product by specifying a BIRD identifier and the corresponding SAS product identifier (VISUAL_STATISTICS_PRODUCT_ID, 952)
	 * (VISUAL_ANALYTICS_EXPLORER_PRODUCT_ID, 985).
	 *
	 * @param productName the BIRD identifier.
	 * @param productIdentifier the SAS product identifier (VISUAL_STATISTICS_PRODUCT_ID, 952) (VISUAL_ANALYTICS_EXPLORER_PRODUCT_ID, 985).
	 */
	public ProductDefinition( ProductNameEnum productName, int productIdentifier )
	{
		// Neither argument is checked, so a null productName makes getBIRDIdentifier throw a
		// NullPointerException later rather than here.
		_productName = productName;
		_productIdentifier = productIdentifier;
	}

	/**
	 * @return the product name defined by BIRD.
	 */
	public String getBIRDIdentifier()
	{
		// The BIRD identifier is the enum constant's name, for example "visualStatistics", so
		// renaming a constant changes the identifier sent to BIRD.
		return _productName.toString();
	}

	/**
	 * @return the product.
	 */
	public ProductNameEnum getProductName()
	{
		return _productName;
	}

	/**
	 * @return the product identifier.
	 */
	public int getProductIdentifier()
	{
		return _productIdentifier;
	}

	/**
	 * Returns a string representation of the {@link ProductDefinition} object.
	 *
	 * @return a string representation of the {@link ProductDefinition} object.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append( "ProductDefinition [_productName=" );
		builder.append( _productName );
		builder.append( ", _productIdentifier=" );
		builder.append( _productIdentifier );
		builder.append( ", [super: " );
		// Appends Object.toString, which carries the class name and identity hash code, so two
		// equal-looking definitions still print differently.
		builder.append( super.toString() );
		builder.append( "]]" );
		return builder.toString();
	}
}
