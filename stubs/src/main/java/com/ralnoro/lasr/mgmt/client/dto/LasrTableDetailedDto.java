/* Stand-in for the analytic server management service's details of a table: its sizes in memory. */
package com.ralnoro.lasr.mgmt.client.dto;

/**
 * The size fields are boxed Longs that stay null until set, while the child table count is an int
 * that defaults to 0; no setter checks a value or derives one size from another.
 */
public class LasrTableDetailedDto
{
    private String _id;
    private Long _sizeCompressed;
    private Long _sizeUncompressed;
    private Long _sizeMappedMemory;
    private Long _sizeUnmappedMemory;
    private Long _sizeTableAllocatedMemory;
    private Long _sizeChildSMPTableMemory;
    private int _childSMPTableCount;

    public String getId()
    {
        return _id;
    }

    public void setId(String id)
    {
        _id = id;
    }

    public Long getSizeCompressed()
    {
        return _sizeCompressed;
    }

    public void setSizeCompressed(Long sizeCompressed)
    {
        _sizeCompressed = sizeCompressed;
    }

    public Long getSizeUncompressed()
    {
        return _sizeUncompressed;
    }

    public void setSizeUncompressed(Long sizeUncompressed)
    {
        _sizeUncompressed = sizeUncompressed;
    }

    public Long getSizeMappedMemory()
    {
        return _sizeMappedMemory;
    }

    public void setSizeMappedMemory(Long sizeMappedMemory)
    {
        _sizeMappedMemory = sizeMappedMemory;
    }

    public Long getSizeUnmappedMemory()
    {
        return _sizeUnmappedMemory;
    }

    public void setSizeUnmappedMemory(Long sizeUnmappedMemory)
    {
        _sizeUnmappedMemory = sizeUnmappedMemory;
    }

    public Long getSizeTableAllocatedMemory()
    {
        return _sizeTableAllocatedMemory;
    }

    public void setSizeTableAllocatedMemory(Long sizeTableAllocatedMemory)
    {
        _sizeTableAllocatedMemory = sizeTableAllocatedMemory;
    }

    public Long getSizeChildSMPTableMemory()
    {
        return _sizeChildSMPTableMemory;
    }

    public void setSizeChildSMPTableMemory(Long sizeChildSMPTableMemory)
    {
        _sizeChildSMPTableMemory = sizeChildSMPTableMemory;
    }

    public int getChildSMPTableCount()
    {
        return _childSMPTableCount;
    }

    public void setChildSMPTableCount(int childSMPTableCount)
    {
        _childSMPTableCount = childSMPTableCount;
    }
}
