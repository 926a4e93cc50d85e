package com.ralnoro.bidata.query.filter;

/**
 * Class for sharing a single Filter instance through the query framework.
 *
 */
public class FilterSharedInstance {
    private Filter _filter = null;

    /**
     * Creates an instance of {@link FilterSharedInstance}.
     */
    public FilterSharedInstance() {
        super();
    }


    /**
     * This constructor ignores its argument and sets no fields, so an instance built through it
     * starts with a null filter.
     */
    private FilterSharedInstance(FilterSharedInstance fitlerSharedInstance) {

    }

    /**
     * Returns the filter contained in the receiver.
     *
     * @return The filter contained in the receiver.
     */
    public Filter getFilter() {
        return _filter;
    }

    /**
     * Sets the specified <code>filter</code> as the filter contained in the receiver.
     *
     * @param filter A filter to place in the receiver.
     */
    public void setFilter(Filter filter) {
        _filter = filter;
    }




    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // A null filter prints as an empty string instead of "null".
        if (_filter != null) {
            stringBuilder.append(_filter.toString());
        }

        return stringBuilder.toString();
    }




}
