/* Stand-in for the report model library (com.ralnoro.bireport): DetailRankItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;


public class DetailRankItem extends RankItem
{
}
